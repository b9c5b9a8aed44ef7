/*
 * Routes for the post screens; Edit, Detail and Reply carry an id argument in their patterns.
 */
package com.qh.study.ui.post

sealed class NavScreen(val route: String) {
    data object Mine: NavScreen("Mine") {
        const val routeWithArgument = "Mine"
    }
    data object Search: NavScreen("Search") {
        /**
         * This pattern, PostSearch, differs from the base route Search, so callers must use
         * whichever one the navigation graph registered.
         */
        const val routeWithArgument = "PostSearch"
    }
    data object Add: NavScreen("Add") {
        const val routeWithArgument = "Add"
    }
    data object Edit: NavScreen("Edit") {
        const val routeWithArgument = "Edit/{id}"
        const val argument0 = "id"
    }
    data object Detail: NavScreen("Detail") {
        const val routeWithArgument = "Detail/{id}"
        const val argument0 = "id"
    }
    data object Reply: NavScreen("Reply") {
        const val routeWithArgument = "Reply/{id}"
        const val argument0 = "id" // 所回复的帖子的 Id
    }
}
