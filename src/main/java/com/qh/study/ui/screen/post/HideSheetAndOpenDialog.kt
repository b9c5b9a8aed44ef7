/*
 * A callable that hides the bottom sheet, then sets openDialog to true and delReply to false.
 */
package com.qh.study.ui.screen.post

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class HideSheetAndOpenDialog(
    private val scope: CoroutineScope,
    private val openDialog: MutableState<Boolean>,
    private val delReply: MutableState<Boolean>,
    private val state: ModalBottomSheetState
) : () -> Unit {
    override fun invoke() {
        // The hide is launched, not awaited, so both flag writes below run before the sheet's hide
        // animation completes.
        scope.launch { state.hide() }
        openDialog.value = true
        delReply.value = false
    }
}
