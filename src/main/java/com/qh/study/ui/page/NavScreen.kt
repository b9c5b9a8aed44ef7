/*
 * Navigation routes; Course and Combo also define a pattern with an id placeholder, for example
 * Course/{id}, that carries the argument.
 */
package com.qh.study.ui.page

//路由信息（路由地址+参数）
sealed class NavScreen(val route: String){
    object Course : NavScreen(route = "Course") {
        const val argument0: String = "id"
        // 定义路由字符串
        const val routeWithArgument: String = "Course/{$argument0}"
    }
    object Combo : NavScreen(route = "Combo") {
        const val argument0: String = "id"
        // 定义路由字符串
        const val routeWithArgument: String = "Combo/{$argument0}"
    }
    /**
     * ComboCourse defines only its bare route, with no argument.
     */
    object ComboCourse : NavScreen(route = "ComboCourse") {
    }
}
