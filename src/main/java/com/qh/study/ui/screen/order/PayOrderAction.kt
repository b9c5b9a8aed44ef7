/*
 * Starts payment for an order and, once the view model returns payment info, sends it to the
 * payment flow that matches payType. Alipay results are mapped to a loading reset plus a toast or
 * to selectOrderResult; WeChat Pay is launched with no result callback here.
 */
package com.qh.study.ui.screen.order

import android.content.Context

import androidx.compose.runtime.MutableState

import com.qh.study.ui.order.OrderViewModel

/**
 * Implements (String) -> Unit, so an instance can be passed wherever an order-id callback is
 * expected.
 */
internal data class PayOrderAction(
    private val viewModel: OrderViewModel,
    private val payType: MutableState<Int>,
    private val context: Context,
    private val selectOrderResult: (orderId: String) -> Unit
): (String) -> Unit {

    override fun invoke(orderId: String) {
        viewModel.payOrder(
            orderId = orderId,
            orderType = payType.value
        ) { payInfo ->
            // Alipay
            if (payType.value == 23) {
                doAliPay(
                    context = context,
                    orderInfo = payInfo
                ) { resultCode ->
                    when (resultCode) {
                        // Cancelled by the user
                        0 -> {
                            viewModel.postLoading(false)
                            viewModel.postToast("您取消了支付")
                        }
                        // Paid
                        1 -> {
                            // On success the loading indicator is not cleared here; that is left
                            // to selectOrderResult.
                            selectOrderResult.invoke(orderId)
                        }
                        // Failed
                        else -> {
                            viewModel.postLoading(false)
                            viewModel.postToast("支付失败，请重试")
                        }
                    }
                }
            }
            // WeChat Pay
            if (payType.value == 14) {
                // doWxPay takes no result callback, so the order id is stored on the view model
                // before launching.
                viewModel.orderId = orderId
                doWxPay(info = payInfo )
            }
        }
    }
}
