package com.qh.study.ui.post

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.qh.study.ui.screen.post.PostAddScreen

@Composable
fun PostAddRoute(
    backStackEntry: NavBackStackEntry,
    viewModel: PostViewModel,
    pressOnBack : () -> Unit,
) {
    // This runs before PostAddScreen on every composition, so the screen starts from a cleared
    // post.
    viewModel.clearPost()
    PostAddScreen(postViewModel = viewModel, onBack = { pressOnBack() })
}
