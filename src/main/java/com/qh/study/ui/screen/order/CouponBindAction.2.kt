package com.qh.study.ui.screen.order

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import com.qh.study.ui.order.OrderViewModel

class CouponBindAction(
    private val states:MutableState<TextFieldValue>,
    private val viewModel: OrderViewModel,
    private val goodsId:String,
    private val type:Int
):()->Unit{
    override fun invoke() {
        // An empty code only posts a toast, and no bind request is sent.
        if (states.value.text.isEmpty()){
            viewModel.postToast("优惠码不能为空")
        }else{
            // The handler carries goodsId and type, so a bound coupon reprices this same order.
            viewModel.bindCoupon(states.value.text,CouponSelectHandler(viewModel,goodsId,type))
        }
    }
}
