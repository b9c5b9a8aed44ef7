/*
 * Defines the order flow's navigation routes, each with a route pattern that takes an id as a path
 * argument.
 */
package com.qh.study.ui.order

sealed class NavScreen(val route: String) {
    object OrderVip: NavScreen("OrderVip") {
        const val argument0 = "id"
        /**
         * Navigating fills the placeholder with a concrete id, e.g. OrderVip/42 gives id 42.
         */
        const val routeWithArgument = "OrderVip/{$argument0}"
    }
    object OrderConfirm: NavScreen("OrderConfirm") {
        const val argument0 = "id"
        const val argument1 = "type"
        const val routeWithArgument = "OrderConfirm/{$argument0}"
    }
    object OrderPay: NavScreen("OrderPay") {
        const val argument0 = "id"
        const val routeWithArgument = "OrderPay/{$argument0}"
    }
    object OrderResult: NavScreen("OrderResult") {
        const val argument0 = "id"
        const val routeWithArgument = "OrderResult/{$argument0}"
    }
}
