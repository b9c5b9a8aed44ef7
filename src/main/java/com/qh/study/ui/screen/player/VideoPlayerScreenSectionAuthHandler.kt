/*
 * Handles the VidAuth for a Section's video: sets online auth info on the player view when the id
 * is missing from a loaded downloaded-key list, else sets a local UrlSource from downloadMap, and
 * finally calls reloadReport.
 */
package com.qh.study.ui.screen.player

import androidx.compose.runtime.State
import com.aliyun.player.source.UrlSource
import com.aliyun.player.source.VidAuth
import com.qh.study.model.Section
import com.qh.study.ui.player.PlayerViewModel

internal class VideoPlayerScreenSectionAuthHandler(
    private val section: Section,
    private val downloadMap: Map<String, String>,
    private val viewModel: PlayerViewModel,
    private val downloadKeys: State<ArrayList<String>?>
) : (VidAuth) -> Unit {
    override fun invoke(it: VidAuth) {
        // Stream online unless the video is among the downloaded keys
        val list = downloadKeys.value
        if (list != null && list.indexOf(section.videoId) == -1) {
            viewModel.vodPlayerView?.setAuthInfo(it)
        } else {
            val urlSource = UrlSource()
            // The URI comes from downloadMap, looked up with the same section.videoId that was
            // checked against the key list.
            urlSource.uri = downloadMap[section.videoId]
            viewModel.vodPlayerView?.setLocalSource(urlSource)
        }
        viewModel.reloadReport(section.videoId)
    }
}
