/*
 * Hides the modal bottom sheet, then asks the PhotoComponent to open the camera.
 */
package com.qh.study.ui.screen.post

import androidx.compose.material.ModalBottomSheetState
import com.qh.study.ui.compose.PhotoComponent

internal class HideSheetThenTakePhoto(
    private val state: ModalBottomSheetState,
    private val mediaAction: Lazy<PhotoComponent>
) {

    suspend operator fun invoke() {
        // The PhotoComponent is resolved from the Lazy only after the sheet is hidden.
        state.hide()
        mediaAction.value.takePhoto()
    }
}
