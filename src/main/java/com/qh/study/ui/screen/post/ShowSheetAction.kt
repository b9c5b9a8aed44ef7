/*
 * Serves as a callback that closes the permission dialog and then shows the modal bottom sheet.
 */
package com.qh.study.ui.screen.post

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Dismisses the permission dialog and shows the bottom sheet.
internal class ShowSheetAction(
    private val permDialog: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val state: ModalBottomSheetState,
) : () -> Unit {
    override fun invoke() {
        // Set synchronously, so the dialog closes at once while the sheet's show runs later in the
        // launched coroutine.
        permDialog.value = false
        scope.launch {
            state.show()
        }
    }
}
