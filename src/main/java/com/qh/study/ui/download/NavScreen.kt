/*
 * Route names for download navigation. Routes that take arguments also give a pattern whose
 * placeholders become path segments.
 */
package com.qh.study.ui.download

sealed class NavScreen(val route: String) {
    object DownloadManager : NavScreen("DownloadManager")
    /**
     * A concrete route fills the placeholders in order. For example, id 7 and name a give
     * DownloadResult/7/a.
     */
    object DownloadResult : NavScreen("DownloadResult") {
        const val argument0: String = "id"
        const val argument1: String = "name"

        //path
        const val routeWithArgument: String = "DownloadResult/{$argument0}/{$argument1}"
    }

    object DownloadPreview : NavScreen("DownloadPreview") {
        const val argument0: String = "id"

        //path
        const val routeWithArgument: String = "DownloadPreview/{$argument0}"
    }

    object DownloadMore : NavScreen("DownloadMore") {
        const val argument0: String = "id"

        //path
        const val routeWithArgument: String = "DownloadMore/{$argument0}"
    }
}
