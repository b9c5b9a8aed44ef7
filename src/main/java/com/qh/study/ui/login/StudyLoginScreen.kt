/*
 * Runs the login flow in one nav graph over a shared LoginViewModel. The SMS login start screen
 * leads to code entry, password login and the agreement and policy pages. Code entry can go on to
 * password login, and password login to finding the password. The phone number moves between
 * screens as an optional query argument, and every back action goes through the one back lambda.
 */
package com.qh.study.ui.login

import androidx.compose.runtime.Composable
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import androidx.navigation.navDeepLink
import com.qh.study.ui.screen.login.FindPassScreen
import com.qh.study.ui.screen.login.PassLoginScreen
import com.qh.study.ui.screen.login.PrivacyPolicyScreen
import com.qh.study.ui.screen.login.SMSEnterScreen
import com.qh.study.ui.screen.login.SMSLoginScreen
import com.qh.study.ui.screen.login.UserAgreementScreen
import com.qh.study.utils.UrlKeys

@Composable
fun StudyLoginScreen(viewModel: LoginViewModel, pressOnBack: () -> Unit) {
    val lNavController = rememberNavController()
    // true: the login is done and the flow ends. false: one step back; from the first screen of
    // the stack (also one opened by a deep link) that leaves the flow too.
    val back: (Boolean) -> Unit = {
        if (it || lNavController.previousBackStackEntry == null) pressOnBack()
        else lNavController.popBackStack()
    }
    NavHost(navController = lNavController, startDestination = NavScreen.Login.route) {
        composable(
            NavScreen.Login.route,
            deepLinks = listOf(navDeepLink { uriPattern = UrlKeys.KEY_LOGIN + "/login" })
        ) {
            // The typed phone is passed as a query parameter named by argument0, which the target
            // route declares with a default. This screen, code entry and password login take back
            // itself and can pass true once login succeeds; the other screens only call
            // back(false).
            SMSLoginScreen(
                viewModel = viewModel,
                selectPassLogin = { lNavController.navigate("${NavScreen.PassLogin.route}?${NavScreen.PassLogin.argument0}=$it") },
                selectSMSEnter = { lNavController.navigate("${NavScreen.SMSEnter.route}?${NavScreen.SMSEnter.argument0}=$it") },
                selectUserAgreement = { lNavController.navigate(NavScreen.UserAgreement.route) },
                selectPrivacyPolicy = { lNavController.navigate(NavScreen.PrivacyPolicy.route) },
                pressOnBack = back
            )
        }
        // defaultValue "" makes the argument optional, so a route with no query still matches and
        // the phone reads empty.
        composable(
            NavScreen.SMSEnter.routeWithArgument,
            arguments = listOf(navArgument(NavScreen.SMSEnter.argument0) { type = NavType.StringType; defaultValue = "" })
        ) {
            // Password login is pushed above code entry, so back from it returns here.
            SMSEnterScreen(
                viewModel = viewModel,
                phone = it.arguments?.getString(NavScreen.SMSEnter.argument0) ?: "",
                selectPassLogin = { phone -> lNavController.navigate("${NavScreen.PassLogin.route}?${NavScreen.PassLogin.argument0}=$phone") },
                pressOnBack = back
            )
        }
        composable(
            NavScreen.PassLogin.routeWithArgument,
            arguments = listOf(navArgument(NavScreen.PassLogin.argument0) { type = NavType.StringType; defaultValue = "" })
        ) {
            // The phone is passed on as find-password's query argument.
            PassLoginScreen(
                viewModel = viewModel,
                phone = it.arguments?.getString(NavScreen.PassLogin.argument0) ?: "",
                selectFindPass = { phone -> lNavController.navigate("${NavScreen.FindPass.route}?${NavScreen.FindPass.argument0}=$phone") },
                pressOnBack = back
            )
        }
        composable(
            NavScreen.FindPass.routeWithArgument,
            arguments = listOf(navArgument(NavScreen.FindPass.argument0) { type = NavType.StringType; defaultValue = "" })
        ) {
            // Given only a plain callback, this screen cannot report a finished login. back(false)
            // pops to password login, or leaves when nothing is below.
            FindPassScreen(
                viewModel = viewModel,
                phone = it.arguments?.getString(NavScreen.FindPass.argument0) ?: ""
            ) { back(false) }
        }
        composable(
            NavScreen.UserAgreement.route,
            deepLinks = listOf(navDeepLink { uriPattern = UrlKeys.KEY_LOGIN + "/agree" })
        ) {
            // Reachable from the start screen and by link. back(false) pops in the first case and
            // leaves the flow when nothing is below.
            UserAgreementScreen { back(false) }
        }
        composable(
            NavScreen.PrivacyPolicy.route,
            deepLinks = listOf(navDeepLink { uriPattern = UrlKeys.KEY_LOGIN + "/policy" })
        ) {
            PrivacyPolicyScreen { back(false) }
        }
    }
}
