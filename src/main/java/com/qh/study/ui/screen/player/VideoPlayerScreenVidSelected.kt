/*
 * Reacts to a newly chosen video id by recording it in curId and requesting play auth, whose
 * result goes to a VideoPlayerScreenAuthHandler built for that id.
 */
package com.qh.study.ui.screen.player

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.qh.study.ui.player.PlayerViewModel

internal class VideoPlayerScreenVidSelected(
    private val viewModel: PlayerViewModel,
    private val curId: MutableState<String>,
    private val downloadMap: Map<String, String>,
    private val downloadKeys: State<ArrayList<String>?>
) : (String) -> Unit {
    override fun invoke(vid: String) {
        curId.value = vid
        viewModel.getPlayAuth(vid, VideoPlayerScreenAuthHandler(vid, downloadMap, viewModel, downloadKeys))
    }
}
