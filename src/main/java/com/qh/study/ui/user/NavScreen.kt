/*
 * Lists the user section's navigation destinations, each a singleton whose route string matches
 * its own name.
 */
package com.qh.study.ui.user

/**
 * Sealed, so a when over destinations can be exhaustive without an else branch.
 */
sealed class NavScreen(val route: String) {
    data object Setting: NavScreen("Setting")
    data object Account: NavScreen("Account")
    data object About: NavScreen("About")
    data object Logout: NavScreen("Logout")
    data object LogoutConfirm: NavScreen("LogoutConfirm")
    data object LogoutPolicy: NavScreen("LogoutPolicy")
    data object MineCourse: NavScreen("MineCourse")
    data object MineCoupon: NavScreen("MineCoupon")
    data object MinePost: NavScreen("MinePost")
    data object MineOrder: NavScreen("MineOrder")
    data object MineCombo: NavScreen("MineCombo")
    data object MineInfo: NavScreen("MineInfo")
    data object MineCoin: NavScreen("MineCoin")
    data object GiftCourse: NavScreen("GiftCourse")
}
