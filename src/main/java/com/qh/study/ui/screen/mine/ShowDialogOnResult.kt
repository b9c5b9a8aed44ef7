/*
 * Submission result callback that shows the result dialog by setting dlgState to true, whatever
 * Int value it receives.
 */
package com.qh.study.ui.screen.mine

import androidx.compose.runtime.MutableState

// 提交后显示结果对话框
// 入参: dlgState 结果对话框可见状态
internal class ShowDialogOnResult(
    private val dlgState: MutableState<Boolean>,
) : (Int) -> Unit {
    override operator fun invoke(value: Int) {
        dlgState.value = true
    }
}
