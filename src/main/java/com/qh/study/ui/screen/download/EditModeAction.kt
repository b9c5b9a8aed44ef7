/*
 * Menu action that turns on edit mode and then hides the bottom sheet, both inside one coroutine
 * launched on the given scope.
 */
package com.qh.study.ui.screen.download

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class EditModeAction(
    private val scope: CoroutineScope,
    private val state: ModalBottomSheetState,
    private val isEdit: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // 用scope在协程中调用suspend函数
        scope.launch {
            isEdit.value = true
            // isEdit is set before the suspending hide(), so edit mode stays on even if hiding is
            // cancelled midway.
            state.hide()
        }
    }
}
