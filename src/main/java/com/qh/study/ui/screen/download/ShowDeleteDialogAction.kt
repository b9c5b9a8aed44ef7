/*
 * Opens the delete dialog as a zero-argument callback, resetting the select-all flag first while
 * leaving any selected courses untouched.
 */
package com.qh.study.ui.screen.download

import androidx.compose.runtime.MutableState

internal class ShowDeleteDialogAction(
    private val selectAllState: MutableState<Boolean>,
    private val dlgState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        selectAllState.value = false
        dlgState.value = true
    }
}
