/*
 * Callback that writes each edited TextFieldValue into the shared MutableState that the coupon
 * field reads.
 */
package com.qh.study.ui.screen.order

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

class CouponTextChanged(
    private val states:MutableState<TextFieldValue>
):(TextFieldValue)->Unit{
    override fun invoke(state: TextFieldValue) {
        states.value = state
    }

}
