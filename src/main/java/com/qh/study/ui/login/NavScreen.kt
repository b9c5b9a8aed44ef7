/*
 * Route names for login navigation. Screens taking a phone number carry it as a query parameter
 * rather than a path segment.
 */
package com.qh.study.ui.login

sealed class NavScreen(val route: String) {

    object Login : NavScreen("Login")

    /**
     * For example, the destination SMSEnter?phone=123 supplies 123 as phone. PassLogin and
     * FindPass follow the same pattern.
     */
    object SMSEnter : NavScreen("SMSEnter") {
        const val argument0: String = "phone"

        //path
        const val routeWithArgument: String = "SMSEnter?phone={$argument0}"
    }

    object PassLogin : NavScreen("PassLogin") {
        const val argument0: String = "phone"

        //path
        const val routeWithArgument: String = "PassLogin?phone={$argument0}"
    }

    object FindPass : NavScreen("FindPass") {
        const val argument0: String = "phone"

        //path
        const val routeWithArgument: String = "FindPass?phone={$argument0}"
    }

    object UserAgreement : NavScreen("UserAgreement")

    object PrivacyPolicy : NavScreen("PrivacyPolicy")

}
