/*
 * Streams the current user's posts as paged data and forwards the pager's flow to the collector,
 * which stays suspended while that flow runs.
 */
package com.qh.study.ui.post

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData

import com.qh.study.model.Post

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

class MinePostsFlatMap(private val model: PostViewModel) {
    suspend fun collect(collector: FlowCollector<PagingData<Post>>, page: Int){
        // Pages hold 10 items, and the next page starts loading once the list is within one item
        // of its end.
        val pager = Pager(
            config = PagingConfig(
                pageSize = 10,
                prefetchDistance = 1
            ),
            pagingSourceFactory = MinePostPagingFactory(model)
        ).flow
        collector.emitAll(pager)
    }
}
