/*
 * Creates a VIP order and then pays it. Invoking the action asks the view model to create the
 * order, then passes the returned order id and the current pay type to payOrder. The pay string
 * that comes back goes to Alipay or WeChat Pay. Only a paid Alipay result reaches
 * selectOrderResult; cancelling or failing clears loading and shows a toast.
 */
package com.qh.study.ui.screen.order

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.qh.study.ui.order.OrderViewModel

internal class VipCreateOrderAction(
    private val viewModel: OrderViewModel,
    private val goodsId: String,
    private val goodsType: Int,
    private val couponId: State<String?>,
    private val payType: MutableState<Int>,
    private val context: Context,
    private val selectOrderResult: (String) -> Unit,
) : () -> Unit {
    override operator fun invoke() {
        // With no coupon selected, toString turns the null into the text "null", and that text is
        // what gets sent.
        viewModel.createVipOrder(
            goodsId,
            goodsType,
            couponId.value.toString()
        ) { orderId ->
            viewModel.payOrder(orderId, payType.value) { str ->
                // 23: Alipay
                if (payType.value == 23) {
                    // payType is read when the payOrder callback runs, not when invoke starts, so
                    // a change made in between picks the branch.
                    doAliPay(context, str) {
                        // 1: paid, 0: cancelled by the user, anything else: failed
                        when (it) {
                            1 -> selectOrderResult(orderId)
                            0 -> {
                                viewModel.postLoading(false)
                                viewModel.postToast("您取消了支付")
                            }

                            else -> {
                                viewModel.postLoading(false)
                                viewModel.postToast("支付失败，请重试")
                            }
                        }
                    }
                }
                // 14: WeChat Pay
                if (payType.value == 14) {
                    // The order id is kept on the view model because doWxPay receives only the pay
                    // string and has no result callback here.
                    viewModel.orderId = orderId
                    doWxPay(str)
                }
            }
        }
    }
}
