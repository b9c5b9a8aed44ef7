/*
 * Confirm-button handler for a dialog: clears the shared dialog flag, closing it, then asks the
 * view model to remove the selected course.
 */
package com.qh.study.ui.screen.download

import androidx.compose.runtime.MutableState
import com.qh.study.ui.download.DownloadViewModel

internal class ConfirmDeleteAction(
    private val viewModel: DownloadViewModel,
    private val dlgState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // 这里写点击确认后，要执行的代码
        dlgState.value = false
        // 移除选中课程
        viewModel.removeDownloadCourse()
    }
}
