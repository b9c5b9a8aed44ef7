/*
 * A callable that opens the bottom sheet; show() suspends, so it is launched in scope and invoke
 * returns at once.
 */
package com.qh.study.ui.screen.post

import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ShowSheetOnClick(
    private val scope: CoroutineScope,
    private val state: ModalBottomSheetState
) : () -> Unit {
    override fun invoke() {
        scope.launch { state.show() }
    }
}
