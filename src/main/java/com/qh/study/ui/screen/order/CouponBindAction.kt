/*
 * A no-argument callback that binds the typed coupon code. Empty text gets a toast, and any other
 * text is sent to the view model's bindCoupon with a handler for this goods.
 */
package com.qh.study.ui.screen.order

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import com.qh.study.ui.order.OrderViewModel

class CouponBindAction(private val couponState: MutableState<TextFieldValue>,
                               private val viewModel: OrderViewModel,
                               private val goodsId: String,
                               private val goodsType: Int) : ( ) -> Unit {

    override fun invoke() {
        // Only empty text is rejected, so whitespace-only codes still reach bindCoupon.
        if (couponState.value.text.isEmpty()) {
            viewModel.postToast("优惠码不能为空")
            return
        }

        // The handler carries goodsId and goodsType, so a bound coupon reprices this same order.
        viewModel.bindCoupon(couponState.value.text, CouponSelectHandler(viewModel, goodsId, goodsType))
    }
}
