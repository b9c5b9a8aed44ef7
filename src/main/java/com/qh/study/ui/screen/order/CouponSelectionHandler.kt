/*
 * Runs when a coupon id is picked. It reprices this goods with that coupon, then reloads usable
 * coupons, and PostCouponAction receives the result.
 */
package com.qh.study.ui.screen.order

import com.qh.study.ui.order.OrderViewModel

internal class CouponSelectionHandler(private val viewModel: OrderViewModel,
                                     private val goodsId: String,
                                     private val goodsType: Int) : (String) -> Unit {

    override fun invoke(couponId: String) {
        viewModel.getOrderPrice(goodsId, goodsType, couponId)
        viewModel.getUsableCoupon(goodsId, goodsType, PostCouponAction(viewModel))
    }
}
