/*
 * Shows a modal bottom sheet when invoked as a click handler, by launching the suspending show()
 * in the given scope.
 */
package com.qh.study.ui.screen.order

import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ShowSheetAction(
    private val scope: CoroutineScope,
    private val state: ModalBottomSheetState
) : () -> Unit {
    override fun invoke() {
        scope.launch { state.show() }
    }
}
