package com.qh.study.ui.post

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

private class ChannelListLatestCollector(
    private val viewModel: PostViewModel,
) {
    lateinit var collector: FlowCollector<Result<String>>
    suspend operator fun invoke(
        source: Any?,
    ) {
        val c = collector
        // A null or non-String source throws ClassCastException before any request is made.
        c.emitAll(viewModel.postRepository.getChannelList(source as String))
    }
}
