/*
 * Shows the bottom sheet after clearing openImg. Hiding the keyboard and the suspending show() run
 * in order inside one coroutine launched from scope.
 */
package com.qh.study.ui.screen.post

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.SoftwareKeyboardController

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class PostAddOpenSheet(
    private val openImg: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val keyboardController: SoftwareKeyboardController?,
    private val state: ModalBottomSheetState
) : () -> Unit {
    override fun invoke() {
        // Cleared synchronously, before the coroutine starts.
        openImg.value = false
        scope.launch {
            keyboardController?.hide()
            state.show()
        }
    }
}
