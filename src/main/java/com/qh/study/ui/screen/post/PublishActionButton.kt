package com.qh.study.ui.screen.post

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import com.qh.study.ui.post.PostViewModel

// Top bar action that publishes the post and goes back once it is done.
@Composable
internal fun RowScope.PublishActionButton(
    viewModel: PostViewModel,
    pressOnBack: () -> Unit,
    content: @Composable () -> Unit,
) {
    IconButton(
        onClick = {
            viewModel.pubPost {
                // Back navigation happens only when pubPost calls this callback, not at the moment
                // of the click.
                pressOnBack()
            }
        },
        content = content
    )
}
