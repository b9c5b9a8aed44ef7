/*
 * Supplies a deep-link builder whose URI pattern is UrlKeys.KEY_RED followed by /mine; its
 * file-private getUrl cannot clash with AddDeepLink's.
 */
package com.qh.study.ui.post

import androidx.navigation.NavDeepLinkDslBuilder
import com.qh.study.utils.UrlKeys

internal const val post_mine_router = "mine"

private fun getUrl(): String {
    return "${UrlKeys.KEY_RED}/$post_mine_router"

}

val MineDeepLink: NavDeepLinkDslBuilder.() -> Unit = {
    uriPattern = getUrl()
}
