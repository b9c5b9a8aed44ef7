/*
 * Receives a VidAuth and points the player view either at online auth info or at the downloaded
 * file path for vid, then calls reloadReport for the same id.
 */
package com.qh.study.ui.screen.player

import androidx.compose.runtime.State
import com.aliyun.player.source.UrlSource
import com.aliyun.player.source.VidAuth
import com.qh.study.ui.player.PlayerViewModel

internal class VideoPlayerScreenAuthHandler(
    private val vid: String,
    private val downloadMap: Map<String, String>,
    private val viewModel: PlayerViewModel,
    private val downloadKeys: State<ArrayList<String>?>
) : (VidAuth) -> Unit {
    override fun invoke(it: VidAuth) {
        // Stream online unless the video is among the downloaded keys
        val list = downloadKeys.value
        // A null key list also falls to the local branch, reading the path from downloadMap by
        // vid.
        if (list != null && list.indexOf(vid) == -1) {
            viewModel.vodPlayerView?.setAuthInfo(it)
        } else {
            val urlSource = UrlSource()
            urlSource.uri = downloadMap[vid]
            viewModel.vodPlayerView?.setLocalSource(urlSource)
        }
        viewModel.reloadReport(vid)
    }
}
