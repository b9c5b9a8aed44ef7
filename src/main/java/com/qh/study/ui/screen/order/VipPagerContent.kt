/*
 * Renders one page of the coupon pager as a full-size grey LazyColumn, choosing the list by page
 * index. The usable-coupon page takes its whole item list from CouponListContent. The
 * disabled-coupon page is built here: an optional blank placeholder, a divider, then one white
 * rounded row per coupon. Tapping a row runs CouponSelectAction with the view model, coupon, goods
 * identifiers, coroutine scope and bottom-sheet state.
 */
package com.qh.study.ui.screen.order

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout

import com.qh.study.model.Coupon
import com.qh.study.ui.order.OrderViewModel

import kotlinx.coroutines.CoroutineScope

// Page 0 lists the usable coupons, page 1 the disabled ones.
@Composable
internal fun PagerScope.VipPagerContent(
    page: Int,
    usableCoupon: State<List<Coupon>?>,
    viewModel: OrderViewModel,
    goodsId: String,
    goodsType: Int,
    scope: CoroutineScope,
    state: ModalBottomSheetState,
    couponId: State<String?>,
    disableCoupon: State<List<Coupon>?>
) {
    // There is no else branch, so any page index other than 0 or 1 composes nothing.
    when (page) {
        0 -> {
            // CouponListContent supplies the LazyListScope content, built from the usable coupons
            // and the selected couponId.
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .background(color = Color(0xFFF6F6F6)),
                content = CouponListContent(
                    usableCoupon = usableCoupon,
                    viewModel = viewModel,
                    goodsId = goodsId,
                    goodsType = goodsType,
                    scope = scope,
                    state = state,
                    couponId = couponId
                )
            )
        }

        1 -> {
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .background(color = Color(0xFFF6F6F6)),
            ) {
                // Null and empty lists both show the blank placeholder. Reading value here makes
                // the page recompose when the State changes.
                if (disableCoupon.value.isNullOrEmpty()) {
                    item(content = vipCouponBlankItem)
                }
                // The divider is added unconditionally, so it sits below the placeholder when one
                // is shown, or otherwise above the first coupon.
                item(content = vipCouponDivider)

                disableCoupon.value?.let {
                    // Each coupon becomes its own lazy item. A null list adds no rows at all.
                    it.forEach { coupon ->
                        item {
                            // Rows stay clickable even on this page, and each one builds its own
                            // CouponSelectAction for its coupon.
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = 10.dp, vertical = 5.dp)
                                    .background(color = Color.White, shape = RoundedCornerShape(5.dp))
                                    .clickable(
                                        onClick = CouponSelectAction(
                                            viewModel,
                                            coupon,
                                            goodsId,
                                            goodsType,
                                            scope,
                                            state
                                        )
                                    ),
                                contentAlignment = Alignment.TopStart
                            ) {
                                // The fixed 70dp height gives every row the same size regardless
                                // of its content.
                                ConstraintLayout(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(horizontal = 15.dp)
                                        .height(70.dp)
                                ) {
                                    // Lays out the row inside this ConstraintLayout scope, passing
                                    // a no-op lambda as the second argument along with the coupon
                                    // and the current couponId.
                                    ConfirmCouponConstraintContent(this, {}, coupon, couponId).Content()
                                }

                            }
                        }
                    }
                }

            }
        }
    }
}
