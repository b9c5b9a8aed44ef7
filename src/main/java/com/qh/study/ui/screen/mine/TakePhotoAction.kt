/*
 * Click handler that hides the bottom sheet and then starts taking a photo.
 */
package com.qh.study.ui.screen.mine

import androidx.compose.material.ModalBottomSheetState
import com.qh.study.ui.compose.PhotoComponent
import kotlin.Lazy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class TakePhotoAction(
    private val scope: CoroutineScope,
    private val state: ModalBottomSheetState,
    private val mediaAction: Lazy<PhotoComponent>
) : () -> Unit {
    override fun invoke() {
        // mediaAction.value is read only inside this coroutine, after the sheet has finished
        // hiding.
        scope.launch {
            takePhotoAfterHide(state, mediaAction)
        }
    }
}
