/*
 * Feedback content field change handler that stores an edit only if its text has at most 600
 * characters; an edit past 600 is ignored whole, not truncated.
 */
package com.qh.study.ui.screen.mine

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

// 动作: 反馈内容输入变化，最多 600 字
internal class ContentTextChange(
    private val contentState: MutableState<TextFieldValue>,
) : (TextFieldValue) -> Unit {
    override operator fun invoke(value: TextFieldValue) {
        if (value.text.length <= 600) {
            contentState.value = value
        }
    }
}
