/*
 * Menu action that stops every download through the view model, then hides the bottom sheet in a
 * coroutine on the given scope.
 */
package com.qh.study.ui.screen.download

import androidx.compose.material.ModalBottomSheetState
import com.qh.study.ui.download.DownloadViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class StopAllDownloadAction(
    private val viewModel: DownloadViewModel,
    private val scope: CoroutineScope,
    private val state: ModalBottomSheetState
) : () -> Unit {
    override fun invoke() {
        // Called directly, outside the launched coroutine, so downloads are stopped even if the
        // hide coroutine is cancelled.
        viewModel.stopAllDownload()
        // 用scope在协程中调用suspend函数
        scope.launch {
            state.hide()
        }
    }
}
