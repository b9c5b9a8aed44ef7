/*
 * Handles the permission dialog's confirm action. It hides the dialog by clearing permDialog
 * first, then requests every storage permission held in the shared state at once.
 */
package com.qh.study.ui.screen.download

import androidx.compose.runtime.MutableState

import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.MultiplePermissionsState

@OptIn(ExperimentalPermissionsApi::class)
internal class DownloadPreviewPermissionAction(
    private val permDialog: MutableState<Boolean>,
    private val storagePermissionState: MultiplePermissionsState,
) : Function0<Unit> {
    override fun invoke() {
        permDialog.value = false
        storagePermissionState.launchMultiplePermissionRequest()
    }
}
