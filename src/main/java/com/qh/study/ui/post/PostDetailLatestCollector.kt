/*
 * Streams the detail of one post, fetched with the view model's token, into a collector assigned
 * before invoking.
 */
package com.qh.study.ui.post

import com.qh.study.model.Post
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal class PostDetailLatestCollector(
    private val viewModel: PostViewModel,
) {
    lateinit var collector: FlowCollector<Post>
    suspend operator fun invoke(
        source: Any?,
    ) {
        // Any Number is accepted; for example, Int 7 becomes 7L.
        val postId = (source as Number).toLong()
        collector.emitAll(viewModel.postRepository.getPostDetail(postId, viewModel._token))
    }
}
