/*
 * Draws a check-mark button in a row, such as a top bar, that submits a reply when clicked.
 */
package com.qh.study.ui.screen.post

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.qh.study.ui.post.PostViewModel

@Composable
internal fun RowScope.ReplyTopBarAction(
    viewModel: PostViewModel,
    pressOnBack: () -> Unit,
    pageId: State<Long>
) {
    // A new SubmitReply is built on each composition; because pageId is passed as State, its value
    // is read only when the click happens.
    IconButton(
        onClick = SubmitReply(
            viewModel = viewModel,
            pressOnBack = pressOnBack,
            pageId = pageId
        )
    ) {
        Icon(
            imageVector = Icons.Filled.Check,
            contentDescription = "Reply"
        )
    }
}
