package com.qh.study.ui.main

import kotlinx.coroutines.flow.FlowCollector

/**
 * The catalog-code step of the course list chain: each code hands on to the sort step.
 */
internal class CourseListItemTransform(private val viewModel: MainViewModel, private val isCharge: Int) : suspend (FlowCollector<Any?>, Any?) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>, value: Any?) {
        // The value must be the String catalog code.
        CourseListFlatMapLatest(viewModel, isCharge).emitCourses(collector, value as String)
    }
}
