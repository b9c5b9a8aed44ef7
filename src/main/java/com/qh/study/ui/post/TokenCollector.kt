/*
 * Saves each emitted token on the model, then requests that token's coin balance through
 * TokenCoinHandler.
 */
package com.qh.study.ui.post

import kotlinx.coroutines.flow.FlowCollector

class TokenCollector(private val model: PostViewModel) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        model._token = value
        model.postRepository.getCoin(value, TokenCoinHandler(model))
    }
}
