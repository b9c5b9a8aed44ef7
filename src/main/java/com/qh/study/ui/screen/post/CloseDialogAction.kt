package com.qh.study.ui.screen.post

import androidx.compose.runtime.MutableState

internal class CloseDialogAction(private val openDialog: MutableState<Boolean>) : () -> Unit {
    /**
     * Dismisses without removing anything, leaving imgDel as it was.
     */
    override fun invoke() {
        openDialog.value = false
    }
}
