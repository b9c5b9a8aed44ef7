/*
 * Streams the replies of the post with the given id as paged data, forwarding the pager's flow to
 * the collector until it completes or is cancelled.
 */
package com.qh.study.ui.post

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData

import com.qh.study.model.PostReply

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

class ReplyListFlatMap(private val model: PostViewModel) {
    suspend fun collect(collector : FlowCollector<PagingData<PostReply>>, id: Long){
        // Pages hold ten items and the next load begins one item from the end, with
        // ReplyPagingFactory tying every source to this id.
        val pager = Pager(
            config = PagingConfig(
                pageSize = 10,
                prefetchDistance = 1
            ),
            pagingSourceFactory = ReplyPagingFactory(model, id)
        ).flow
        collector.emitAll(pager)
    }
}
