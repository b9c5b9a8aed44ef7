/*
 * Builds a navigation graph for the user area that opens on the course page unless a deep link
 * picks another entry. Eight entry pages each match a path under UrlKeys.KEY_MINE and pass their
 * back action straight to the caller's pressOnBack. From settings, the about, account and logout
 * pages are pushed onto the local controller instead, and they return by popping it. Every page
 * that takes a view model gets the same UserViewModel passed in.
 */
package com.qh.study.ui.user

import androidx.compose.runtime.Composable
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navDeepLink
import com.qh.study.ui.screen.account.LogoutAgreeScreen
import com.qh.study.ui.screen.account.LogoutConfirmScreen
import com.qh.study.ui.screen.account.LogoutPolicyScreen
import com.qh.study.ui.screen.mine.AboutScreen
import com.qh.study.ui.screen.mine.AccountScreen
import com.qh.study.ui.screen.mine.GiftCourseScreen
import com.qh.study.ui.screen.mine.MineComboScreen
import com.qh.study.ui.screen.mine.MineCoinScreen
import com.qh.study.ui.screen.mine.MineCourseScreen
import com.qh.study.ui.screen.mine.MineCouponScreen
import com.qh.study.ui.screen.mine.MineInfoScreen
import com.qh.study.ui.screen.mine.MineOrderScreen
import com.qh.study.ui.screen.mine.SettingScreen
import com.qh.study.utils.UrlKeys

@Composable
fun StudyUserScreen(viewModel: UserViewModel, pressOnBack: () -> Unit) {
    // The controller is remembered across recompositions and belongs only to this host, so every
    // navigate or pop below moves within this graph.
    val uNavController = rememberNavController()
    // With no matching deep link the host starts at MineCourse; a link equal to KEY_MINE + "/coin"
    // opens MineCoin instead.
    NavHost(navController = uNavController, startDestination = NavScreen.MineCourse.route) {
        composable(
            NavScreen.MineInfo.route,
            deepLinks = listOf(navDeepLink { uriPattern = UrlKeys.KEY_MINE + "/info" })
        ) {
            // Entry pages exit the whole user area through the caller's callback rather than
            // popping the local stack.
            MineInfoScreen(viewModel = viewModel) { pressOnBack() }
        }
        composable(
            NavScreen.MineCourse.route,
            deepLinks = listOf(navDeepLink { uriPattern = UrlKeys.KEY_MINE + "/course" })
        ) {
            MineCourseScreen(viewModel = viewModel) { pressOnBack() }
        }
        composable(
            NavScreen.MineCombo.route,
            deepLinks = listOf(navDeepLink { uriPattern = UrlKeys.KEY_MINE + "/combo" })
        ) {
            MineComboScreen(viewModel = viewModel) { pressOnBack() }
        }
        composable(
            NavScreen.MineOrder.route,
            deepLinks = listOf(navDeepLink { uriPattern = UrlKeys.KEY_MINE + "/order" })
        ) {
            MineOrderScreen(viewModel = viewModel) { pressOnBack() }
        }
        composable(
            NavScreen.MineCoupon.route,
            deepLinks = listOf(navDeepLink { uriPattern = UrlKeys.KEY_MINE + "/coupon" })
        ) {
            MineCouponScreen(viewModel = viewModel) { pressOnBack() }
        }
        composable(
            NavScreen.MineCoin.route,
            deepLinks = listOf(navDeepLink { uriPattern = UrlKeys.KEY_MINE + "/coin" })
        ) {
            MineCoinScreen(viewModel = viewModel) { pressOnBack() }
        }
        composable(
            NavScreen.GiftCourse.route,
            deepLinks = listOf(navDeepLink { uriPattern = UrlKeys.KEY_MINE + "/gift/course" })
        ) {
            GiftCourseScreen(viewModel = viewModel) { pressOnBack() }
        }
        composable(
            NavScreen.Setting.route,
            deepLinks = listOf(navDeepLink { uriPattern = UrlKeys.KEY_MINE + "/setting" })
        ) {
            // Settings is the only entry page that pushes further local routes, while its own back
            // still goes to the caller.
            SettingScreen(
                viewModel = viewModel,
                pressOnAbout = { uNavController.navigate(NavScreen.About.route) },
                pressOnAccount = { uNavController.navigate(NavScreen.Account.route) },
                pressOnBack = { pressOnBack() })
        }

        // The routes below have no deep links and are reached only by navigate calls within this
        // graph, so their back actions pop the local stack.
        composable(NavScreen.About.route) {
            AboutScreen { uNavController.popBackStack() }
        }
        composable(NavScreen.Account.route) {
            AccountScreen(
                selectLogout = { uNavController.navigate(NavScreen.Logout.route) },
                pressOnBack = { uNavController.popBackStack() })
        }
        // From the agreement page the user moves on to confirm or to the policy, and the trailing
        // lambda pops back to Account.
        composable(NavScreen.Logout.route) {
            LogoutAgreeScreen(
                viewModel = viewModel,
                selectConfirm = { uNavController.navigate(NavScreen.LogoutConfirm.route) },
                selectPolicy = { uNavController.navigate(NavScreen.LogoutPolicy.route) }) {
                uNavController.popBackStack()
            }
        }
        composable(NavScreen.LogoutConfirm.route) {
            // On finish the screen calls the caller's pressOnBack instead of popping to the
            // agreement page.
            LogoutConfirmScreen(
                viewModel = viewModel, finish = {
                    pressOnBack()
                }, pressOnBack = {
                    uNavController.popBackStack()
                })
        }
        composable(NavScreen.LogoutPolicy.route) {
            LogoutPolicyScreen { uNavController.popBackStack() }
        }
    }
}
