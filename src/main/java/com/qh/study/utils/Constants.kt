/*
 * Shared constants: an app id, the bare site host, the API root URL and a download subpath.
 */
package com.qh.study.utils

object Constants {

    const val APP_ID = "YOUR_WECHAT_APP_ID"

    const val BASE_URL = "study.example"

    const val BASE_API = "https://api.study.example/"

    const val DOWNLOAD_PATH = "/download"

}
