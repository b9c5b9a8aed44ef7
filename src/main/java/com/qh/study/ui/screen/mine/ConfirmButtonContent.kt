/*
 * Draws the result dialog's confirm text button, whose click hides the dialog through dlgState and
 * then calls the back callback.
 */
package com.qh.study.ui.screen.mine

import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

// 结果对话框的确认按钮 (Feedback.kt)
// 字段: pressOnBack 返回, dlgState 结果对话框可见状态
internal class ConfirmButtonContent(
    private val pressOnBack: () -> Unit,
    private val dlgState: MutableState<Boolean>,
) : @Composable () -> Unit {
    @Composable
    override operator fun invoke() {
        // Only pressOnBack keys the remember, so the click object keeps its first dlgState until
        // the callback changes.
        TextButton(
            onClick = remember(pressOnBack) { DismissAndBackButtonClick(dlgState, pressOnBack) },
            content = ComposableSingletonsFeedbackKt.confirmText,
        )
    }
}
