/*
 * Lays out the VIP order bottom sheet. A grey coupon input bar sits at the top. Below it, a tab
 * row sits above a horizontal pager. The tab row and the pager get the same pagerState and
 * coroutine scope. Each pager page is built by VipPagerContent from the usable and disabled coupon
 * lists, the selected coupon id and the sheet state. All of these are supplied by the caller, so
 * this class holds no state of its own.
 */
package com.qh.study.ui.screen.order

import androidx.compose.foundation.ExperimentalFoundationApi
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
import androidx.compose.material.ExperimentalMaterialApi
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
 * Opting in to these two APIs is needed for ModalBottomSheetState and PagerState/HorizontalPager.
 */
@OptIn(ExperimentalMaterialApi::class, ExperimentalFoundationApi::class)
internal class VipModalSheetContent(
    private val couponState: MutableState<TextFieldValue>,
    private val viewModel: OrderViewModel,
    private val goodsId: String,
    private val goodsType: Int,
    private val pagerState: PagerState,
    private val scope: CoroutineScope,
    private val usableCoupon: State<List<Coupon>?>,
    private val state: ModalBottomSheetState,
    private val couponId: State<String?>,
    private val disableCoupon: State<List<Coupon>?>,
) {

    /**
     * The sheet's column scope is taken as a parameter, but the layout is built in a new Column.
     */
    @Composable
    operator fun invoke(columnScope: ColumnScope) {
        // statusBarsPadding keeps the top of the content below the status bar when the sheet is
        // expanded to full height.
        Column(
            modifier = Modifier
                .fillMaxHeight()
                .statusBarsPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The corner radius of 17dp on a 40dp-high bar is less than half the height of 20dp,
            // so the ends are rounded but are not full semicircles.
            Surface(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp)
                    .height(40.dp),
                shape = RoundedCornerShape(17.dp),
                color = Color(0xFFF0F0F0)
            ) {
                // The input works on the same goodsId and goodsType that the pager pages get.
                CouponInputContent(
                    couponState,
                    viewModel,
                    goodsId,
                    goodsType
                )
            }
            // This inner column holds the tab row and pager, which share one PagerState.
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Surface(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 50.dp, top = 20.dp, end = 50.dp, bottom = 10.dp),
                ) {
                    // The trailing () builds the tab row object and composes it at once. It is
                    // given the scope so that it can run suspend pager calls outside composition.
                    VipTabRowContent(
                        pagerState,
                        scope
                    )()
                }
                // index is the page number supplied by the pager. Each page is built with the same
                // coupon lists and selection, with only the index differing.
                HorizontalPager(
                    state = pagerState,
                    modifier = Modifier.fillMaxSize(),
                ) { index ->
                    VipPagerContent(
                        index,
                        usableCoupon,
                        viewModel,
                        goodsId,
                        goodsType,
                        scope,
                        state,
                        couponId,
                        disableCoupon,
                    )
                }
            }
        }
    }
}
