/*
 * Sets shared payType to 23, the value that checks the Alipay row.
 */
package com.qh.study.ui.screen.order

import androidx.compose.runtime.MutableState

class SelectAlipay(private val payType: MutableState<Int>) : () -> Unit {
    override fun invoke() {
        payType.value = 23
    }
}
