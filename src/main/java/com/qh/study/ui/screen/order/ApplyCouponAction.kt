/*
 * Click handler that saves the chosen coupon on the view model, requests the order price with that
 * coupon applied, then hides the bottom sheet.
 */
package com.qh.study.ui.screen.order

import androidx.compose.material.ModalBottomSheetState
import com.qh.study.model.Coupon
import com.qh.study.ui.order.OrderViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ApplyCouponAction(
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
        // Hiding suspends while the sheet animates, so it runs in the supplied scope.
        scope.launch { state.hide() }
    }
}
