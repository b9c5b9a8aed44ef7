/*
 * Adapts a coupon id and name to the view model's postCoupon.
 */
package com.qh.study.ui.screen.order

import com.qh.study.ui.order.OrderViewModel

internal class PostCouponAction(private val viewModel: OrderViewModel) : (String, String) -> Unit {
    override fun invoke(id: String, name: String) {
        viewModel.postCoupon(id, name)
    }
}
