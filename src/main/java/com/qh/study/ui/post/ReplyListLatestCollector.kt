package com.qh.study.ui.post

import androidx.paging.PagingData

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.transformLatest

private class ReplyListLatestCollector(
    private val viewModel: PostViewModel,
) {
    lateinit var collector: FlowCollector<PagingData<PostModel.ReplyItem>>
    suspend operator fun invoke(
        source: Any?,
    ) {
        val c = collector
        // The source argument is ignored; each new _pageId cancels the previous transform and
        // restarts it.
        c.emitAll(
            viewModel._pageId.transformLatest { innerSource -> transform(viewModel, innerSource) },
        )
    }
}
