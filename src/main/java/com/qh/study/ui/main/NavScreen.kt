/*
 * Defines the main screen's navigation routes, where Filter and HotActivity also carry argument
 * names and route patterns with placeholders.
 */
package com.qh.study.ui.main

sealed class NavScreen(val route: String) {
    object Main : NavScreen("Main")
    object Feedback : NavScreen("Feedback")
    object Filter : NavScreen("Filter") {
        const val argument0 = "title"
        const val argument1 = "id"
        const val routeWithArgument = "Filter/{$argument0}/{$argument1}"
    }

    object HotActivity : NavScreen("HotActivity") {
        const val argument0 = "url"
        const val routeWithArgument = "HotActivity/{$argument0}"
    }
}
