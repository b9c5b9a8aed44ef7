package com.qh.study.ui.screen.post

import androidx.compose.runtime.MutableState

internal class CloseDialogAction(private val openDialog: MutableState<Boolean>) : () -> Unit {
    /**
     * Only hides the delete dialog; nothing is deleted, and imgDel stays as it was.
     */
    override fun invoke() {
        openDialog.value = false
    }
}
