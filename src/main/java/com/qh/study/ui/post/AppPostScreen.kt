/*
 * Navigation graph for the post activity: my posts, search, add, edit, detail and reply, with all
 * but edit opened by deep links under the post url key. Each destination that carries an id pushes
 * its Long id into the shared view model through setPageId when entered. Detail also waits for the
 * token before running its checks.
 */
package com.qh.study.ui.post

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import androidx.navigation.navDeepLink
import com.qh.study.ui.screen.post.PostDetailScreen
import com.qh.study.ui.screen.post.PostEditScreen
import com.qh.study.ui.screen.post.PostReplyScreen
import com.qh.study.utils.UrlKeys
import kotlinx.coroutines.flow.first

@Composable
fun AppPostScreen(postViewModel: PostViewModel, onNavigateBack: () -> Unit) {
    val navController = rememberNavController()
    // The screen is chosen by the intent's data URI; with none the flow opens on my posts.
    NavHost(navController = navController, startDestination = NavScreen.Mine.routeWithArgument) {
        composable(NavScreen.Mine.routeWithArgument, deepLinks = listOf(navDeepLink(MineDeepLink))) {
            // Back from the list screens calls onNavigateBack, ending the flow instead of popping.
            PostMineRoute(it, postViewModel) { onNavigateBack() }
        }
        composable(
            NavScreen.Search.routeWithArgument,
            deepLinks = listOf(navDeepLink { uriPattern = UrlKeys.KEY_RED + "/search" })
        ) {
            PostSearchRoute(it, postViewModel) { onNavigateBack() }
        }
        composable(NavScreen.Add.routeWithArgument, deepLinks = listOf(navDeepLink(AddDeepLink))) {
            PostAddRoute(it, postViewModel) { onNavigateBack() }
        }
        // Edit is the only destination here with no deep link.
        composable(
            NavScreen.Edit.routeWithArgument,
            arguments = listOf(navArgument(NavScreen.Edit.argument0) { type = NavType.LongType })
        ) {
            // A missing argument gives 0L, which is still passed to setPageId.
            val id = it.arguments?.getLong(NavScreen.Edit.argument0) ?: 0L
            LaunchedEffect(id) {
                postViewModel.setPageId(id)
            }
            // Edit is only reached from the detail's menu, so back returns there.
            PostEditScreen(postViewModel) { navController.popBackStack() }
        }
        composable(
            NavScreen.Detail.routeWithArgument,
            arguments = listOf(navArgument(NavScreen.Detail.argument0) { type = NavType.LongType }),
            deepLinks = listOf(navDeepLink { uriPattern = UrlKeys.KEY_RED + "/detail/{id}" })
        ) {
            val id = it.arguments?.getLong(NavScreen.Detail.argument0) ?: 0L
            // Runs once per id, in order: page id first, then the token, then both checks.
            LaunchedEffect(id) {
                postViewModel.setPageId(id)
                // The checks send the stored token, which getToken may not have copied yet.
                postViewModel._token = postViewModel.token.first()
                // Runs only after token.first() returns, which suspends until the token flow
                // emits.
                postViewModel.checkOpera()
                postViewModel.checkReply(id)
            }
            // Edit is pushed on top of detail with the post id as its path segment; back from
            // detail leaves the whole flow.
            PostDetailScreen(
                viewModel = postViewModel,
                onEdit = { postId -> navController.navigate(NavScreen.Edit.route + "/" + postId) },
                pressOnBack = { onNavigateBack() }
            )
        }
        composable(
            NavScreen.Reply.routeWithArgument,
            arguments = listOf(navArgument(NavScreen.Reply.argument0) { type = NavType.LongType }),
            deepLinks = listOf(navDeepLink { uriPattern = UrlKeys.KEY_RED + "/reply/{id}" })
        ) {
            val id = it.arguments?.getLong(NavScreen.Reply.argument0) ?: 0L
            LaunchedEffect(id) {
                // Only the page id is set; reply runs no token wait and no checks.
                postViewModel.setPageId(id)
            }
            PostReplyScreen(postViewModel) { onNavigateBack() }
        }
    }
}
