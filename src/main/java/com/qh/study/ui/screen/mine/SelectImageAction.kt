/*
 * Click handler that hides the bottom sheet and then starts image selection.
 */
package com.qh.study.ui.screen.mine

import androidx.compose.material.ModalBottomSheetState
import com.qh.study.ui.compose.PhotoComponent
import kotlin.Lazy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class SelectImageAction(
    private val scope: CoroutineScope,
    private val state: ModalBottomSheetState,
    private val mediaAction: Lazy<PhotoComponent>
) : () -> Unit {
    override fun invoke() {
        // hide suspends, so invoke launches a coroutine and returns at once.
        scope.launch {
            selectImageAfterHide(state, mediaAction)
        }
    }
}
