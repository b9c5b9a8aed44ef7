/*
 * Confirm button click action that sets dlgState to false to hide the result dialog, then calls
 * pressOnBack.
 */
package com.qh.study.ui.screen.mine

import androidx.compose.runtime.MutableState

// 动作: 点击确认按钮，关闭结果对话框并返回
internal class DismissAndBackButtonClick(
    private val dlgState: MutableState<Boolean>,
    private val pressOnBack: () -> Unit,
) : () -> Unit {
    override operator fun invoke() {
        dlgState.value = false
        pressOnBack()
    }
}
