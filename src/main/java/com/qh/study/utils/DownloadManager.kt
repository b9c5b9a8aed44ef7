/*
 * Mutable holder for download state: a downloader instance, a queue of string entries, a position
 * index and a busy flag.
 */
package com.qh.study.utils

import com.aliyun.downloader.AliMediaDownloader

data class DownloadManager(
    var mAliDownloader: AliMediaDownloader? = null,
    var queue: ArrayList<String> = arrayListOf(),
    var pos: Int = 0,
    var loading: Boolean = false
)
