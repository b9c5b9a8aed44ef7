/*
 * Wraps collection of the model's qStudyUser flow, handled by UserCollector, in a cold flow that
 * runs only when collect forwards it to the caller's collector.
 */
package com.qh.study.ui.post

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow

class UserFlatMap(private val model: PostViewModel) {
    suspend fun collect(collector: FlowCollector<Any?>, page: Int){
        val flow = flow<Any?> {
            model.qStudyUser.collect(
                UserCollector(model)
            )
        }
        collector.emitAll(flow)
    }
}
