/*
 * Function object that forwards a chosen coupon's id and name to OrderViewModel.postCoupon.
 */
package com.qh.study.ui.screen.order

import com.qh.study.ui.order.OrderViewModel

class CouponPostHandler(
    private val viewModel: OrderViewModel
):(String,String)->Unit{
    override fun invoke(id: String, name: String) {
        viewModel.postCoupon(id,name)
    }
}
