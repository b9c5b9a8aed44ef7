package com.qh.study.ui.post

import androidx.navigation.NavDeepLinkDslBuilder

internal const val post_mine_router = "mine"

/**
 * Being private keeps this getUrl file-scoped, so AddDeepLink's same-named helper doesn't clash.
 */
private fun getUrl(): String {
    return "https://study.example/$post_mine_router"

}

val MineDeepLink: NavDeepLinkDslBuilder.() -> Unit = {
    uriPattern = getUrl()
}
