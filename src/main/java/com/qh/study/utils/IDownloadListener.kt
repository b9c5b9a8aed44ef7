/*
 * Callback contract for download events: completion by auth source or file path, start with its
 * path, and integer progress.
 */
package com.qh.study.utils

import com.aliyun.player.source.VidAuth

interface IDownloadListener {

    fun onDownloadSuccess(vidAuth: VidAuth)

    fun onDownloadSuccess(filePath: String)

    fun onDownloadStarted(filePath: String)

    fun onProgress(progress: Int)

}
