/*
 * When a coupon id is selected, requests the order price with that coupon, then reloads the usable
 * coupons with a CouponPostHandler as the callback.
 */
package com.qh.study.ui.screen.order

import com.qh.study.ui.order.OrderViewModel

class CouponSelectHandler(
    private val viewModel: OrderViewModel,
    private val goodsId:String,
    private val type:Int
):(String)->Unit{
    override fun invoke(id: String) {
        viewModel.getOrderPrice(goodsId,type,id)
        viewModel.getUsableCoupon(goodsId,type,CouponPostHandler(viewModel))
    }
}
