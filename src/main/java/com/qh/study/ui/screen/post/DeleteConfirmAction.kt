/*
 * Confirm handler for the delete dialog. It closes the dialog first, then deletes the post or one
 * reply, as chosen by the delReply flag.
 */
package com.qh.study.ui.screen.post

import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import com.qh.study.ui.post.PostViewModel

internal class DeleteConfirmAction(
    private val openDialog: MutableState<Boolean>,
    private val delReply: MutableState<Boolean>,
    private val viewModel: PostViewModel,
    private val pressOnBack: () -> Unit,
    private val replyIdState: MutableLongState
) : () -> Unit {
    override fun invoke() {
        openDialog.value = false
        // delReply false means the post itself is deleted, then back is pressed; ReplyItemsContent
        // sets it true and stores the reply id first.
        if (!delReply.value) {
            viewModel.delPost(PressOnBackAction(pressOnBack))
        } else {
            viewModel.delReply(replyIdState.longValue)
        }
    }
}
