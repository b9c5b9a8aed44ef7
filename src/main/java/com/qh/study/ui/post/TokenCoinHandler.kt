/*
 * Copies the coin balance from a PostCoin response into the model's _qCoin.
 */
package com.qh.study.ui.post

import com.qh.study.model.PostCoin

class TokenCoinHandler(private val model: PostViewModel) : (PostCoin) -> Unit {
    override fun invoke(coin: PostCoin) {
        model._qCoin.value = coin.qCoin
    }
}
