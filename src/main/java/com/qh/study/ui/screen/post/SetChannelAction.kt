/*
 * Serves as a click callback that, in one coroutine on the given scope, hides the modal bottom
 * sheet and then passes the stored channel to the view model.
 */
package com.qh.study.ui.screen.post

import androidx.compose.material.ModalBottomSheetState
import com.qh.study.model.PostChannel
import com.qh.study.ui.post.PostViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Hides the bottom sheet, then applies the chosen channel.
internal class SetChannelAction(
    private val scope: CoroutineScope,
    private val state: ModalBottomSheetState,
    private val viewModel: PostViewModel,
    private val channel: PostChannel,
) : () -> Unit {
    override fun invoke() {
        scope.launch {
            state.hide()
            // Runs only once hide returns, so the channel changes after the sheet has closed; if
            // the scope is cancelled first, this step is skipped.
            viewModel.setChannel(channel)
        }
    }
}
