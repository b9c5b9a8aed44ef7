/*
 * Supplies a navigation deep-link builder whose URI pattern is UrlKeys.KEY_RED followed by /add.
 */
package com.qh.study.ui.post

import androidx.navigation.NavDeepLinkDslBuilder
import com.qh.study.utils.UrlKeys

internal const val post_add_router = "add"
private fun getUrl(): String {
    return "${UrlKeys.KEY_RED}/$post_add_router"

}

val AddDeepLink:NavDeepLinkDslBuilder.() -> Unit = {
    uriPattern = getUrl()
}
