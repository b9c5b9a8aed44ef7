/*
 * Wraps a downstream collector so that each emitted token is first stored in the MainViewModel's
 * _token and then passed on.
 */
package com.qh.study.ui.main

import kotlinx.coroutines.flow.FlowCollector

internal class MainViewModelTokenCollector(
    private val model: MainViewModel,
    private val collector: FlowCollector<String>
) : FlowCollector<String> {

    override suspend fun emit(value: String) {
        model._token = value
        collector.emit(value)
    }

}
