/*
 * Confirm action of the points dialog: it hides the dialog, then calls viewModel.lookPost with a
 * callback that does nothing.
 */
package com.qh.study.ui.screen.post

import androidx.compose.runtime.MutableState
import com.qh.study.ui.post.PostViewModel

internal class LookPostAction(
    private val coinDialog: MutableState<Boolean>,
    private val viewModel: PostViewModel
) : () -> Unit {
    override fun invoke() {
        coinDialog.value = false
        viewModel.lookPost(NoOpAction)
    }
}
