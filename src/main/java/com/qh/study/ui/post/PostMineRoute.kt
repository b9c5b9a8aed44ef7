/*
 * Composable route that passes its PostViewModel and back callback to MinePostScreen; unlike
 * PostAddRoute, it does not clear the post first.
 */
package com.qh.study.ui.post

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.qh.study.ui.screen.post.MinePostScreen

@Composable
fun PostMineRoute(
    backStackEntry: NavBackStackEntry,
    viewModel: PostViewModel,
    pressOnBack : () -> Unit,
) {
    MinePostScreen(viewModel = viewModel, pressOnBack = { pressOnBack() })
}
