/*
 * Navigation graph for the player activity, with two deep-linked destinations, the full player and
 * the preview, each keyed by a course code and a video id. Both load the course's chapters into
 * the shared view model; the player also loads its download data.
 */
package com.qh.study.ui.player

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navDeepLink
import com.qh.study.ui.screen.player.VideoPlayerScreen
import com.qh.study.ui.screen.player.VideoPreviewScreen
import com.qh.study.utils.UrlKeys

@Composable
fun StudyPlayer(viewModel: PlayerViewModel, pressOnBack: () -> Unit) {
    val navController = rememberNavController()
    // Opened by the links video/player/{courseCode}/{videoId} and video/preview/{courseCode}/{videoId};
    // a videoId of "default" names no video, so the player takes the course's first one.
    NavHost(navController = navController, startDestination = NavScreen.VideoPlayer.routeWithArgument) {
        composable(
            NavScreen.VideoPlayer.routeWithArgument,
            deepLinks = listOf(navDeepLink { uriPattern = UrlKeys.KEY_VOD + "/player/{courseCode}/{videoId}" })
        ) { backStackEntry ->
            val courseCode = backStackEntry.arguments?.getString(NavScreen.VideoPlayer.argument0) ?: ""
            // A missing videoId becomes "" and so reaches the screen the same way "default" does.
            val videoId = backStackEntry.arguments?.getString(NavScreen.VideoPlayer.argument1) ?: ""
            // Keyed on courseCode only, so a new videoId in the same course does not refetch.
            LaunchedEffect(courseCode) {
                viewModel.getCourseChapter(courseCode)
                viewModel.getDownload(courseCode)
            }
            VideoPlayerScreen(viewModel, courseCode, if (videoId == "default") "" else videoId) { pressOnBack() }
        }
        composable(
            NavScreen.VideoPreview.routeWithArgument,
            deepLinks = listOf(navDeepLink { uriPattern = UrlKeys.KEY_VOD + "/preview/{courseCode}/{videoId}" })
        ) { backStackEntry ->
            val courseCode = backStackEntry.arguments?.getString(NavScreen.VideoPreview.argument0) ?: ""
            val videoId = backStackEntry.arguments?.getString(NavScreen.VideoPreview.argument1) ?: ""
            LaunchedEffect(courseCode) {
                // Only chapters here; download data is not fetched for a preview.
                viewModel.getCourseChapter(courseCode)
            }
            // The preview screen is given only the video id, no course code.
            VideoPreviewScreen(viewModel, if (videoId == "default") "" else videoId) { pressOnBack() }
        }
    }
}
