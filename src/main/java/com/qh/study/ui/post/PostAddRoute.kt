package com.qh.study.ui.post

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.navigation.NavBackStackEntry
import com.qh.study.ui.screen.post.PostAddScreen

@Composable
fun PostAddRoute(
    backStackEntry: NavBackStackEntry,
    viewModel: PostViewModel,
    pressOnBack : () -> Unit,
) {
    // This runs once when the route enters composition, so the screen starts from a cleared post.
    LaunchedEffect(Unit) {
        viewModel.clearPost()
    }
    PostAddScreen(viewModel = viewModel, pressOnBack = { pressOnBack() })
}
