/*
 * Forwards the repository's channel-list flow for a given source into a collector that must be
 * assigned before invoking.
 */
package com.qh.study.ui.post

import com.qh.study.model.PostChannel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal class ChannelListLatestCollector(
    private val viewModel: PostViewModel,
) {
    lateinit var collector: FlowCollector<List<PostChannel>>
    suspend operator fun invoke(
        source: Any?,
    ) {
        // The source must be a String, or the cast throws ClassCastException.
        collector.emitAll(viewModel.postRepository.getChannelList(source as String))
    }
}
