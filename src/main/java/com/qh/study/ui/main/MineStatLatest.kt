/*
 * Takes a token value and forwards every item of the user repository's mine-stat flow for it.
 */
package com.qh.study.ui.main

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal class MineStatLatest(private val viewModel: MainViewModel) : suspend (FlowCollector<Any?>, Any?) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>, value: Any?) {
        // Any non-String value, null included, fails this cast.
        val token = value as String
        collector.emitAll(flow = viewModel.userRepository.getMineStat(token))
    }
}
