package com.qh.study.ui.course

import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navDeepLink
import com.qh.study.ui.screen.page.ComboScreen
import com.qh.study.ui.screen.page.CourseScreen
import com.qh.study.utils.UrlKeys

/**
 * Course and combo pages, opened by the intent's link: KEY_PAGE/course/{id}, /combo/{id} or
 * /comboCourse/{id}. Each route hands its id to the view model, which loads the page from it.
 */
@OptIn(ExperimentalAnimationApi::class, ExperimentalMaterialApi::class)
@Composable
fun StudyPageScreen(viewModel: PageViewModel, onBack: () -> Unit) {
    val navController = rememberNavController()
    // The combo course list goes back to the combo page it was opened from, or leaves when it was
    // the link's target.
    val comboCourseDestination = remember(viewModel) {
        ComboCourseDestination(viewModel) {
            if (navController.previousBackStackEntry != null) navController.popBackStack() else onBack()
        }
    }
    NavHost(navController = navController, startDestination = NavScreen.Course.routeWithArgument) {
        composable(
            NavScreen.Course.routeWithArgument,
            deepLinks = listOf(navDeepLink { uriPattern = UrlKeys.KEY_PAGE + "/course/{id}" })
        ) {
            it.arguments?.getString(NavScreen.Course.argument0)?.let { id ->
                viewModel.setPageId(id, "course")
                CourseScreen(viewModel = viewModel, pressOnBack = onBack)
            }
        }
        composable(
            NavScreen.Combo.routeWithArgument,
            deepLinks = listOf(navDeepLink { uriPattern = UrlKeys.KEY_PAGE + "/combo/{id}" })
        ) {
            it.arguments?.getString(NavScreen.Combo.argument0)?.let { id ->
                viewModel.setPageId(id, "combo")
                ComboScreen(
                    viewModel = viewModel,
                    selectCourseList = { navController.navigate(NavScreen.ComboCourseList.route + "/" + id) },
                    pressOnBack = onBack
                )
            }
        }
        composable(
            NavScreen.ComboCourseList.routeWithArgument,
            deepLinks = listOf(navDeepLink { uriPattern = UrlKeys.KEY_PAGE + "/comboCourse/{id}" })
        ) {
            comboCourseDestination(it)
        }
    }
}
