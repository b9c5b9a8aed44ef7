/*
 * Click handler that closes the permission dialog and then opens the modal bottom sheet.
 */
package com.qh.study.ui.screen.post

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ShowSheetAndClosePermDialog(
    private val permDialog: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val state: ModalBottomSheetState
) : () -> Unit {

    override fun invoke() {
        // Setting the flag happens at once; opening the sheet is launched afterwards and runs
        // asynchronously in the scope.
        permDialog.value = false
        scope.launch { ShowSheet(state).invoke() }
    }
}
