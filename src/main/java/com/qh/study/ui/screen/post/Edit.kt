package com.qh.study.ui.screen.post

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import com.qh.study.ui.post.PostViewModel

@Composable
fun PostEditScreen(
    viewModel: PostViewModel,
    pressOnBack: () -> Unit
) {
    // The form of the add screen, filled from the post of pageId; with pageId set, the coin row
    // stays hidden and publishing edits that post.
    LaunchedEffect(Unit) {
        viewModel.initPost()
    }
    PostAddScreen(viewModel, pressOnBack)
}
