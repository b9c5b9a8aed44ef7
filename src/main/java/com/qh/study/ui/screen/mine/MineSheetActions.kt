package com.qh.study.ui.screen.mine

import androidx.compose.material.ModalBottomSheetState
import com.qh.study.ui.compose.PhotoComponent
import kotlin.Lazy

// The sheet is hidden first so the picker opens over the screen, not the sheet.
internal suspend fun takePhotoAfterHide(
    state: ModalBottomSheetState,
    mediaAction: Lazy<PhotoComponent>
) {
    // hide() suspends until the sheet is hidden; if it is cancelled, takePhoto() never runs.
    state.hide()
    mediaAction.value.takePhoto()
}

internal suspend fun selectImageAfterHide(
    state: ModalBottomSheetState,
    mediaAction: Lazy<PhotoComponent>
) {
    // Same order as above: selectImage() runs only after hide() returns.
    state.hide()
    mediaAction.value.selectImage()
}
