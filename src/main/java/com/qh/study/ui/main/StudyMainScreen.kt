/*
 * Navigation graph for the main activity, opening on the tab screen. Tab callbacks build routes by
 * appending encoded path segments, and the filter and hot-activity destinations read those
 * segments back as string arguments. The filter destination also pushes its catalog id into the
 * view model that every screen here shares.
 */
package com.qh.study.ui.main

import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import com.qh.study.ui.screen.main.FilterScreen
import com.qh.study.ui.screen.main.HotActivity
import com.qh.study.ui.screen.main.MainScreen
import com.qh.study.ui.screen.mine.FeedbackScreen
import java.net.URLEncoder

/**
 * The main activity's screens: the tabs, feedback, a catalog's course list and the hot-activity
 * web page. Path arguments are encoded, so a name or url with "/" stays one argument.
 */
@Composable
fun StudyMainScreen(viewModel: MainViewModel, onStartActivity: (Intent) -> Unit) {
    // Remembered, so the back stack survives recomposition.
    val navController = rememberNavController()
    NavHost(navController = navController, startDestination = NavScreen.Main.route) {
        // The url goes through URLEncoder, which turns a space into "+", while titles and ids go
        // through Uri.encode, which gives "%20".
        composable(NavScreen.Main.route) {
            // A title "A/B" is sent as "A%2FB", so the route keeps exactly its two argument
            // segments after the filter prefix.
            MainScreen(
                viewModel = viewModel,
                onStartActivity = onStartActivity,
                selectFilter = { title, id ->
                    navController.navigate("${NavScreen.Filter.route}/${Uri.encode(title)}/${Uri.encode(id)}")
                },
                selectFeedback = { navController.navigate(NavScreen.Feedback.route) },
                // HotActivity decodes the url itself.
                selectActivity = { url ->
                    navController.navigate("${NavScreen.HotActivity.route}/${URLEncoder.encode(url, "utf-8")}")
                }
            )
        }
        composable(NavScreen.Feedback.route) {
            // Back pops this screen, returning to whichever destination opened it.
            FeedbackScreen(viewModel = viewModel) { navController.popBackStack() }
        }
        composable(
            NavScreen.Filter.routeWithArgument,
            arguments = listOf(
                navArgument(NavScreen.Filter.argument0) { type = NavType.StringType },
                navArgument(NavScreen.Filter.argument1) { type = NavType.StringType }
            )
        ) {
            val title = it.arguments?.getString(NavScreen.Filter.argument0) ?: ""
            // A missing argument becomes "", and that empty id still reaches setCatalogCode.
            val id = it.arguments?.getString(NavScreen.Filter.argument1) ?: ""
            // Once per entry, so a sibling category picked on the screen is not reset.
            LaunchedEffect(id) { viewModel.setCatalogCode(id) }
            FilterScreen(viewModel = viewModel, title = title) { navController.popBackStack() }
        }
        composable(
            NavScreen.HotActivity.routeWithArgument,
            arguments = listOf(navArgument(NavScreen.HotActivity.argument0) { type = NavType.StringType })
        ) {
            // A missing url argument gives HotActivity an empty string.
            HotActivity(url = it.arguments?.getString(NavScreen.HotActivity.argument0) ?: "") {
                navController.popBackStack()
            }
        }
    }
}
