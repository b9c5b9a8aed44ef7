/*
 * Writing 23 into the shared payType is what makes AlipayRowContent show its green check. Calling
 * it again changes nothing.
 */
package com.qh.study.ui.screen.order

import androidx.compose.runtime.MutableState

/** Selects Alipay (pay type 23). */
internal class SetPayTypeAction(
    private val payType: MutableState<Int>,
) : () -> Unit {
    override fun invoke() {
        payType.value = 23
    }
}
