package com.qh.study.ui.main

import kotlinx.coroutines.flow.FlowCollector

/**
 * The body of the user flow: the user of the stored phone, read off the main thread.
 */
internal class UserFlowBody(private val viewModel: MainViewModel) : suspend (FlowCollector<Any?>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>) {
        viewModel.collectUser(collector)
    }
}
