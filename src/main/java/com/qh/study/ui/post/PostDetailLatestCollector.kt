package com.qh.study.ui.post

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

private class PostDetailLatestCollector(
    private val viewModel: PostViewModel,
) {
    lateinit var collector: FlowCollector<Result<String>>
    suspend operator fun invoke(
        source: Any?,
    ) {
        val c = collector
        // Accepts any Number (Int or Long) by widening to Long; null throws.
        val postId = (source as Number).toLong()
        c.emitAll(viewModel.postRepository.getPostDetail(postId, viewModel._token))
    }
}
