/*
 * Adapts the suspending HideSheetThenSelectImage into a plain click handler by starting it as a
 * coroutine in the given scope.
 */
package com.qh.study.ui.screen.post

import androidx.compose.material.ModalBottomSheetState
import com.qh.study.ui.compose.PhotoComponent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class LaunchHideSheetThenSelectImage(
    private val scope: CoroutineScope,
    private val state: ModalBottomSheetState,
    private val mediaAction: Lazy<PhotoComponent>
) : () -> Unit {

    override fun invoke() {
        // invoke returns as soon as the coroutine is launched, so the hide and the selection run
        // later in that scope.
        scope.launch { HideSheetThenSelectImage(state, mediaAction).invoke() }
    }
}
