/*
 * Runs when a coupon is picked in the order screen's bottom sheet. It records the coupon in the
 * view model, asks for a new order price with that coupon's id, then hides the sheet.
 */
package com.qh.study.ui.screen.order

import androidx.compose.material.ModalBottomSheetState
import com.qh.study.model.Coupon
import com.qh.study.ui.order.OrderViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class CouponSelectAction(
    private val viewModel: OrderViewModel,
    private val coupon: Coupon,
    private val goodsId: String,
    private val goodsType: Int,
    private val scope: CoroutineScope,
    private val state: ModalBottomSheetState
) : () -> Unit {
    override fun invoke() {
        viewModel.postCoupon(coupon.couponId, coupon.couponName)
        viewModel.getOrderPrice(goodsId, goodsType, coupon.couponId)
        // hide() is a suspending, animated call, so it needs the given coroutine scope.
        scope.launch {
            state.hide()
        }
    }
}
