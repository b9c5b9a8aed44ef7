/*
 * Click handler that publishes a reply through the view model and hands it a follow-up action.
 */
package com.qh.study.ui.screen.post

import androidx.compose.runtime.State
import com.qh.study.ui.post.PostViewModel

internal class SubmitReply(
    private val viewModel: PostViewModel,
    private val pressOnBack: () -> Unit,
    private val pageId: State<Long>
) : () -> Unit {

    override fun invoke() {
        // pubReply receives a RefreshAndPressOnBack; the refresh, reply check and back navigation
        // run whenever pubReply calls it.
        viewModel.pubReply(
            RefreshAndPressOnBack(
                viewModel = viewModel,
                pressOnBack = pressOnBack,
                pageId = pageId
            )
        )
    }
}
