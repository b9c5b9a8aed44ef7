/*
 * Builds a paged flow of posts filtered by a keyword and emits every PagingData it produces into
 * the assigned collector.
 */
package com.qh.study.ui.post

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData

import com.qh.study.model.Post
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal class PostListLatestCollector(
    private val viewModel: PostViewModel,
) {
    lateinit var collector: FlowCollector<PagingData<Post>>
    suspend operator fun invoke(
        source: Any?,
    ) {
        val keyword = source as String
        collector.emitAll(
            Pager(
                config = PagingConfig(
                    pageSize = 10,
                    prefetchDistance = 1,
                ),
                pagingSourceFactory = PostListPagingFactory(viewModel, keyword),
            ).flow
        )
    }
}
