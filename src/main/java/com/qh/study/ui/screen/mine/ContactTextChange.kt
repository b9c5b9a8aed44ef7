/*
 * Contact field change handler that stores an edit only if its text has at most 50 characters; a
 * 51-character edit is ignored and the previous value stays.
 */
package com.qh.study.ui.screen.mine

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

// 动作: 联系方式输入变化，最多 50 字
internal class ContactTextChange(
    private val contactState: MutableState<TextFieldValue>,
) : (TextFieldValue) -> Unit {
    override operator fun invoke(value: TextFieldValue) {
        if (value.text.length <= 50) {
            contactState.value = value
        }
    }
}
