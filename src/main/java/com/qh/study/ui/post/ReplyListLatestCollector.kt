/*
 * Re-pages a post's replies each time the view model's page id emits, and sends the PagingData
 * into an assigned collector.
 */
package com.qh.study.ui.post

import androidx.paging.PagingData

import com.qh.study.model.PostReply
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.transformLatest

internal class ReplyListLatestCollector(
    private val viewModel: PostViewModel,
) {
    lateinit var collector: FlowCollector<PagingData<PostReply>>
    suspend operator fun invoke(
        source: Any?,
    ) {
        // transformLatest cancels the paging of the previous id when a new id arrives, so only the
        // newest post's replies are emitted.
        collector.emitAll(
            viewModel._pageId.transformLatest { postId -> transform(viewModel, postId) },
        )
    }
}

/**
 * The transformLatest body: the replies of post id, paged by ReplyListFlatMap.
 */
private suspend fun FlowCollector<PagingData<PostReply>>.transform(viewModel: PostViewModel, id: Long) =
    ReplyListFlatMap(viewModel).collect(this, id)
