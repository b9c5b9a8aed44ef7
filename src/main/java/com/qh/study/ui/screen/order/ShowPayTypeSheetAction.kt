package com.qh.study.ui.screen.order

import androidx.compose.runtime.MutableState

/**
 * "更多支付方式". This version has no sheet of pay types, so the row selects the other pay type the
 * pay logic knows, WeChat (14); the Alipay row above selects 23.
 */
internal class ShowPayTypeSheetAction(private val payType: MutableState<Int>) : () -> Unit {
    override fun invoke() {
        payType.value = 14
    }
}
