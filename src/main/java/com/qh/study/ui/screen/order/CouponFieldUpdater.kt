/*
 * A text-change callback that stores each new TextFieldValue, selection included, into the shared
 * coupon state.
 */
package com.qh.study.ui.screen.order

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

internal class CouponFieldUpdater(private val couponState: MutableState<TextFieldValue>) : (TextFieldValue) -> Unit {

    override fun invoke(value: TextFieldValue) {
        couponState.value = value
    }
}
