/*
 * Feeds paged posts for whichever channel tab the view model holds. Every tab change cancels the
 * old pager and builds a new one. Its source gets the tab as channel id, an empty title, the
 * caller's rec value and the view model's token.
 */
package com.qh.study.ui.main

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import com.qh.study.model.Post
import com.qh.study.repository.paged.PostListSource
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flatMapLatest

internal class PostListFlatMapLatest(private val viewModel: MainViewModel) {

    suspend fun emitPosts(collector: FlowCollector<PagingData<Post>>, rec: Int) {
        // The factory lambda runs for each new source, on a new tab or an invalidation, so it
        // reads the token property afresh each time.
        collector.emitAll(
            viewModel._channelTab.flatMapLatest { tab: String ->
                Pager(
                    config = PagingConfig(pageSize = 10, prefetchDistance = 1),
                    pagingSourceFactory = {
                        PostListSource(
                            postRepository = viewModel.postRepository,
                            channelId = tab,
                            postTitle = "",
                            recTab = rec,
                            token = viewModel._token
                        )
                    }
                ).flow
            }
        )
    }
}
