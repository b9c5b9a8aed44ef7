/*
 * Lays out the coupon part of an order confirmation screen: a rounded grey coupon-code input, then
 * a tab row above a horizontal pager of coupon pages. All state arrives through the constructor,
 * so this class keeps none of its own and each recomposition reads whatever the caller's State
 * objects hold at that moment. One PagerState is handed to both the tab row and HorizontalPager,
 * so they read and change the same current page. The coroutine scope, sheet state and coupon lists
 * are passed straight through to the tab and page content.
 */
package com.qh.study.ui.screen.order

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp

import com.qh.study.model.Coupon
import com.qh.study.ui.order.OrderViewModel

import kotlinx.coroutines.CoroutineScope

/**
 * Bundles the screen's states and ids so the layout can be built once and then called like a
 * function; as a data class, two instances with equal fields compare equal.
 */
internal data class ConfirmScreenContent(
    private val couponState: MutableState<TextFieldValue>,
    private val viewModel: OrderViewModel,
    private val goodsId: String,
    private val goodsType: Int,
    private val pagerState: PagerState,
    private val scope: CoroutineScope,
    private val usableCoupon: State<List<Coupon>?>,
    private val sheetState: ModalBottomSheetState,
    private val couponId: State<String?>,
    private val disableCoupon: State<List<Coupon>?>
) {

    /**
     * Builds a column whose input field sits above the tab row and pager, with the pager block
     * filling the remaining height.
     */
    @Composable
    operator fun invoke(columnScope: ColumnScope) {
        Column(
            modifier = Modifier
                .fillMaxHeight()
                .statusBarsPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Fixed 40dp height with 20dp side margins; the 17dp corner radius is just under half
            // the height, giving a nearly pill-shaped field.
            Surface(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp)
                    .height(40.dp),
                shape = RoundedCornerShape(17.dp),
                color = Color(0xFFF0F0F0)
            ) {
                // Receives goodsId and goodsType along with the view model, so coupon lookups from
                // this field use the same goods as the pager pages.
                CouponInputContent(
                    couponState = couponState,
                    viewModel = viewModel,
                    goodsId = goodsId,
                    goodsType = goodsType
                )
            }
            // Pager indicator above the coupon pages
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The 50dp side padding makes the tab row narrower than the pager below it.
                Surface(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 50.dp, top = 20.dp, end = 50.dp, bottom = 10.dp)
                ) {
                    // The trailing () calls the new instance at once, so the tab row is composed
                    // here rather than stored.
                    TabRowContent(
                        pagerState = pagerState,
                        scope = scope
                    )()
                }
                // Page content is built lazily per page index, so the page count comes from
                // pagerState.
                HorizontalPager(
                    state = pagerState,
                    modifier = Modifier.fillMaxSize()
                ) {
                    // A fresh ConfirmPagerContent is made for each page and called with the
                    // PagerScope (this) and the page index (it), letting one class render every
                    // page by its index.
                    ConfirmPagerContent(
                        usableCoupon,
                        viewModel,
                        goodsId,
                        goodsType,
                        scope,
                        sheetState,
                        couponId,
                        disableCoupon
                    )(this, it)
                }
            }
        }
    }
}
