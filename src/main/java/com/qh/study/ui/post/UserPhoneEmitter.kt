/*
 * Maps each stored phone string to its database user, looked up on the IO dispatcher, and emits
 * that user downstream.
 */
package com.qh.study.ui.post

import com.qh.study.model.User

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

internal class UserPhoneEmitter(
    private val collector: FlowCollector<User?>,
    private val viewModel: PostViewModel,
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        // Empty phones are skipped, so nothing is emitted for them.
        if (value.length > 0) {
            val user = withContext(Dispatchers.IO) {
                viewModel.databaseRepository.getUser(value)
            }
            collector.emit(user)
        }
    }
}
