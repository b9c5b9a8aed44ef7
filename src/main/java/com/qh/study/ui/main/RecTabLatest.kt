/*
 * Ignores the incoming value and forwards _recTab after each tab passes through
 * PostListItemTransform.
 */
package com.qh.study.ui.main

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.transformLatest

internal class RecTabLatest(private val viewModel: MainViewModel) : suspend (FlowCollector<Any?>, Any?) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>, value: Any?) {
        // transformLatest cancels the running transform when _recTab emits again, so only the
        // newest tab's items continue.
        collector.emitAll(flow = viewModel._recTab.transformLatest(PostListItemTransform(viewModel)))
    }
}
