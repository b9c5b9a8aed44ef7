/*
 * Confirm action for the delete dialog: hides the dialog first, then asks PostViewModel to remove
 * the URL currently held in imgDel.
 */
package com.qh.study.ui.screen.post

import androidx.compose.runtime.MutableState
import com.qh.study.ui.post.PostViewModel

internal class ConfirmRemoveImg(
    private val openDialog: MutableState<Boolean>,
    private val viewModel: PostViewModel,
    private val imgDel: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        openDialog.value = false
        viewModel.removeImg(imgDel.value)
    }
}
