/*
 * Composable route that hands its PostViewModel and back callback to SearchPostScreen, with no
 * state reset before showing the screen.
 */
package com.qh.study.ui.post

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.qh.study.ui.screen.post.SearchPostScreen

@Composable
fun PostSearchRoute(
    backStackEntry: NavBackStackEntry,
    viewModel: PostViewModel,
    pressOnBack: () -> Unit,
) {
    SearchPostScreen(viewModel=viewModel, pressOnBack={ pressOnBack() })
}
