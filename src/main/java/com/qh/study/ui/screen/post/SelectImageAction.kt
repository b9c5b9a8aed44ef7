/*
 * Serves as a click callback that, in one coroutine on the given scope, hides the modal bottom
 * sheet and then opens the image picker.
 */
package com.qh.study.ui.screen.post

import androidx.compose.material.ModalBottomSheetState
import com.qh.study.ui.compose.PhotoComponent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Hides the bottom sheet, then opens the image picker.
internal class SelectImageAction(
    private val scope: CoroutineScope,
    private val state: ModalBottomSheetState,
    private val mediaAction: Lazy<PhotoComponent>,
) : () -> Unit {
    override fun invoke() {
        scope.launch {
            state.hide()
            // Runs only after the suspending hide returns, and reading value builds the photo
            // component on first use.
            mediaAction.value.selectImage()
        }
    }
}
