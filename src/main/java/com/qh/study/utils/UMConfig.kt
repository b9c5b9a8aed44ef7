/*
 * Holds two compile-time string constants, an app key and a channel name.
 */
package com.qh.study.utils

object UMConfig {
    const val AppKey = "YOUR_UMENG_APP_KEY"
    const val Channel = "huawei"

}
