/*
 * Refreshes the post view model, checks replies for the current page id, then navigates back, in
 * that order.
 */
package com.qh.study.ui.screen.post

import androidx.compose.runtime.State
import com.qh.study.ui.post.PostViewModel

internal class RefreshAndPressOnBack(
    private val viewModel: PostViewModel,
    private val pressOnBack: () -> Unit,
    private val pageId: State<Long>
) : () -> Unit {

    override fun invoke() {
        viewModel.onRefresh()
        // pageId is read here when the call runs, not when this object is built, so it uses the
        // latest value.
        viewModel.checkReply(pageId.value)
        pressOnBack()
    }
}
