/*
 * Takes a file path for videoId and requests play auth, passing both to a VodViewAuthHandler.
 */
package com.qh.study.ui.screen.player

import com.qh.study.ui.player.PlayerViewModel

internal class VodViewFilePathHandler(
    private val viewModel: PlayerViewModel,
    private val videoId: String
) : (String) -> Unit {
    override fun invoke(filePath: String) {
        viewModel.getPlayAuth(videoId, VodViewAuthHandler(filePath, viewModel, videoId))
    }
}
