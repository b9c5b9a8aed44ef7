/*
 * Defines the navigation destinations as a closed set of routes; three also give an id placeholder
 * pattern and the argument name for reading it back.
 */
package com.qh.study.ui.course

sealed class NavScreen(val route: String) {
    
    data object Course : NavScreen("Course") {
        const val routeWithArgument = "Course/{id}"
        const val argument0 = "id"
    }
    
    data object Combo : NavScreen("Combo") {
        const val routeWithArgument = "Combo/{id}"
        const val argument0 = "id"
    }
    
    /**
     * Only this route has no id argument.
     */
    data object ComboCourse : NavScreen("ComboCourse")
    
    data object ComboCourseList : NavScreen("ComboCourseList") {
        const val routeWithArgument = "ComboCourseList/{id}"
        const val argument0 = "id"
    }
}
