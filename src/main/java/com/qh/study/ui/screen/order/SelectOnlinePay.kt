package com.qh.study.ui.screen.order

import androidx.compose.runtime.MutableState

/** "微信支付" on the pay screen: WeChat, pay type 14, the type the pay logic sends to doWxPay. */
internal class SelectOnlinePay(private val payType: MutableState<Int>) : () -> Unit {
    override fun invoke() {
        payType.value = 14
    }
}

/** "余额支付" on the pay screen: type 1, which the pay logic hands to no pay SDK. */
internal class SelectBalancePay(private val payType: MutableState<Int>) : () -> Unit {
    override fun invoke() {
        payType.value = 1
    }
}
