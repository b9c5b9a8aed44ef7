package com.qh.study.ui.main

import kotlinx.coroutines.flow.FlowCollector

/**
 * The rec-tab step of the post list chain: each tab hands on to the channel step.
 */
internal class PostListItemTransform(private val viewModel: MainViewModel) : suspend (FlowCollector<Any?>, Any?) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>, value: Any?) {
        // The value must be the Int rec tab.
        PostListFlatMapLatest(viewModel).emitPosts(collector, value as Int)
    }
}
