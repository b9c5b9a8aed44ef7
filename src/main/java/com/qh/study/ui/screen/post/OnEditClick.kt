/*
 * A callable that hides the bottom sheet, then passes the current post's postId to onEdit.
 */
package com.qh.study.ui.screen.post

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.State
import com.qh.study.model.Post
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class OnEditClick(
    private val scope: CoroutineScope,
    private val state: ModalBottomSheetState,
    private val postState: State<Post?>,
    private val onEdit: (Long) -> Unit
) : () -> Unit {
    override fun invoke() {
        scope.launch {
            state.hide()
            // This runs after hide() returns and reads the post at that moment; a null post skips
            // onEdit.
            postState.value?.let { onEdit(it.postId) }
        }
    }
}
