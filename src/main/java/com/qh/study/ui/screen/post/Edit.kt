package com.qh.study.ui.screen.post

import androidx.compose.runtime.Composable
import com.qh.study.ui.post.PostViewModel

@Composable
fun PostEditScreen(
    viewModel: PostViewModel,
    pressOnBack: () -> Unit
) {

}
