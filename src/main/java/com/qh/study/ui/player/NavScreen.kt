/*
 * Defines navigation routes for the video player and preview screens, each carrying a course code
 * and a video id.
 */
package com.qh.study.ui.player

sealed class NavScreen(val route: String) {
    object VideoPlayer : NavScreen("VideoPlayer") {
        /**
         * Placeholder names here must match argument0 and argument1 exactly.
         */
        const val routeWithArgument = "VideoPlayer/{courseCode}/{videoId}"
        const val argument0 = "courseCode"
        const val argument1 = "videoId"
    }
    object VideoPreview : NavScreen("VideoPreview") {
        const val routeWithArgument = "VideoPreview/{courseCode}/{videoId}"
        const val argument0 = "courseCode"
        const val argument1 = "videoId"
    }
}
