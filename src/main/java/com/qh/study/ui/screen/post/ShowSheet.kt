/*
 * Suspends until the given modal bottom sheet has opened.
 */
package com.qh.study.ui.screen.post

import androidx.compose.material.ModalBottomSheetState

internal class ShowSheet(
    private val state: ModalBottomSheetState
) {

    suspend operator fun invoke() {
        state.show()
    }
}
