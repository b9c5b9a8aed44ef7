/*
 * Given a VidAuth, loads the video into the player view from filePath when a path was supplied,
 * otherwise from the online auth info, then calls startReport for videoId.
 */
package com.qh.study.ui.screen.player

import com.aliyun.player.source.UrlSource
import com.aliyun.player.source.VidAuth
import com.qh.study.ui.player.PlayerViewModel

internal class VodViewAuthHandler(
    private val filePath: String,
    private val viewModel: PlayerViewModel,
    private val videoId: String
) : (VidAuth) -> Unit {
    override fun invoke(it: VidAuth) {
        // A non-empty path means a local copy exists
        if (filePath != "") {
            val urlSource = UrlSource()
            urlSource.uri = filePath
            viewModel.vodPlayerView?.setLocalSource(urlSource)
        } else {
            viewModel.vodPlayerView?.setAuthInfo(it)
        }
        viewModel.startReport(videoId)
    }
}
