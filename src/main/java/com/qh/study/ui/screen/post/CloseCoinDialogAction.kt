/*
 * Function object that hides the points dialog by setting its shared flag to false.
 */
package com.qh.study.ui.screen.post

import androidx.compose.runtime.MutableState

internal class CloseCoinDialogAction(private val coinDialog: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        coinDialog.value = false
    }
}
