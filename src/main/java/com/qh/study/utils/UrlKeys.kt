/*
 * Fixed HTTPS origins, one per subdomain, grouped in one object so callers refer to them by
 * constant name; unlike Constants.BASE_API, none ends with a slash.
 */
package com.qh.study.utils

object UrlKeys {

    const val KEY_PAGE = "https://www.study.example"

    const val KEY_ACCOUNT = "https://account.study.example"

    const val KEY_LOGIN = "https://login.study.example"

    const val KEY_MINE = "https://mine.study.example"

    const val KEY_ORDER = "https://order.study.example"

    const val KEY_VOD = "https://video.study.example"

    const val KEY_RED = "https://red.study.example"

    const val KEY_DOWNLOAD = "https://download.study.example"

}
