/*
 * Connects the download screens in one nav graph over a shared view model. The manager opens a
 * course's result, the result opens more for that course, and the preview opens the manager.
 * Course ids travel in the route path, and the course name is URI-encoded so it stays one path
 * segment. Manager and preview can also be reached by link; result and more only by navigating.
 */
package com.qh.study.ui.download

import android.net.Uri
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navDeepLink
import coil.annotation.ExperimentalCoilApi
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.qh.study.ui.screen.download.DownloadManagerScreen
import com.qh.study.ui.screen.download.DownloadMoreScreen
import com.qh.study.ui.screen.download.DownloadPreviewScreen
import com.qh.study.ui.screen.download.DownloadResultScreen
import com.qh.study.utils.UrlKeys

/**
 * The download screens. The intent's URI picks the first one: /manager or /preview/{id}.
 * Each screen starts with nothing selected and loads its data (the view model's LiveData getters)
 * once per course before it reads it.
 */
@OptIn(
    ExperimentalAnimationApi::class, ExperimentalMaterialApi::class, ExperimentalPermissionsApi::class,
    ExperimentalFoundationApi::class, ExperimentalCoilApi::class
)
@Composable
fun StudyDownload(viewModel: DownloadViewModel, pressOnBack: () -> Unit) {
    val navController = rememberNavController()
    NavHost(navController = navController, startDestination = NavScreen.DownloadManager.route) {
        composable(
            NavScreen.DownloadManager.route,
            deepLinks = listOf(navDeepLink { uriPattern = UrlKeys.KEY_DOWNLOAD + "/manager" })
        ) {
            // A keyless remember reruns only when the destination re-enters composition, not on
            // recomposition. The list takes no id.
            remember { viewModel.clearSelectCourse(); viewModel.getDownloadList() }
            // Opened from the preview it goes back there; opened by its link it leaves the activity.
            DownloadManagerScreen(viewModel = viewModel, selectDownloadResult = { id, name ->
                navController.navigate(NavScreen.DownloadResult.route + "/" + id + "/" + Uri.encode(name))
            }) {
                if (navController.previousBackStackEntry != null) navController.popBackStack() else pressOnBack()
            }
        }
        composable(NavScreen.DownloadResult.routeWithArgument) {
            // A missing argument falls back to an empty string rather than failing.
            val id = it.arguments?.getString(NavScreen.DownloadResult.argument0) ?: ""
            val name = it.arguments?.getString(NavScreen.DownloadResult.argument1) ?: ""
            // Keyed by id, so another course reloads while a recomposition does not.
            remember(id) { viewModel.clearSelectFile(); viewModel.getDownloadResult(id) }
            DownloadResultScreen(viewModel = viewModel, curCourse = name, curId = id, selectMore = {
                navController.navigate(NavScreen.DownloadMore.route + "/" + id)
            }) {
                // Back only pops; this destination is entered from the manager.
                navController.popBackStack()
            }
        }
        composable(
            NavScreen.DownloadPreview.routeWithArgument,
            deepLinks = listOf(navDeepLink {
                // Built from argument0, so the link's placeholder matches the name read just
                // below.
                uriPattern = UrlKeys.KEY_DOWNLOAD + "/preview/{" + NavScreen.DownloadPreview.argument0 + "}"
            })
        ) {
            val id = it.arguments?.getString(NavScreen.DownloadPreview.argument0) ?: ""
            remember(id) { viewModel.clearSelectFile(); viewModel.getDownloadPreview(id) }
            DownloadPreviewScreen(viewModel = viewModel, selectDownloadManager = {
                navController.navigate(NavScreen.DownloadManager.route)
            }) {
                // Back leaves the activity directly and never pops. No route in this graph
                // navigates to the preview.
                pressOnBack()
            }
        }
        composable(NavScreen.DownloadMore.routeWithArgument) {
            val id = it.arguments?.getString(NavScreen.DownloadMore.argument0) ?: ""
            // Loads with getDownloadPreview, the same call the preview route makes, for the course
            // id passed from the result screen.
            remember(id) { viewModel.clearSelectFile(); viewModel.getDownloadPreview(id) }
            DownloadMoreScreen(viewModel = viewModel) {
                // Pops back to the result screen, the only route that navigates here.
                navController.popBackStack()
            }
        }
    }
}
