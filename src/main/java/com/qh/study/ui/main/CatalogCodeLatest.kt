/*
 * Turns a numeric charge value into course list output: each catalog code from _catalogCode runs
 * CourseListItemTransform with that value, and every item is forwarded.
 */
package com.qh.study.ui.main

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.transformLatest

internal class CatalogCodeLatest(private val viewModel: MainViewModel) : suspend (FlowCollector<Any?>, Any?) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>, value: Any?) {
        // A null or non-numeric value fails this cast, and toInt truncates, so 1.9 becomes 1.
        val isCharge = (value as Number).toInt()
        // transformLatest cancels a running transform as soon as a newer catalog code arrives.
        collector.emitAll(flow = viewModel._catalogCode.transformLatest(CourseListItemTransform(viewModel, isCharge)))
    }
}
