/*
 * Cancel-button handler that only sets the shared dialog flag to false, closing the dialog.
 */
package com.qh.study.ui.screen.download

import androidx.compose.runtime.MutableState

internal class DismissDialogAction(
    private val dlgState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // 这里写点击取消按钮后，要执行的代码
        dlgState.value = false
    }
}
