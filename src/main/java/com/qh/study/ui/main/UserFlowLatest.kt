/*
 * Ignores the incoming value and forwards everything emitted by a cold flow whose body is
 * UserFlowBody.
 */
package com.qh.study.ui.main

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow

internal class UserFlowLatest(private val viewModel: MainViewModel) : suspend (FlowCollector<Any?>, Any?) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>, value: Any?) {
        // Each call builds a new flow, so UserFlowBody runs afresh every time.
        collector.emitAll(flow = flow(block = UserFlowBody(viewModel = viewModel)))
    }
}
