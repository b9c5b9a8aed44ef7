/*
 * Turns the operate and reply flags of a PostOpera into booleans, where only 1 counts as allowed.
 */
package com.qh.study.ui.post

import com.qh.study.model.PostOpera

class CheckOperaHandler(private val model: PostViewModel) : (PostOpera) -> Unit {
    override fun invoke(it: PostOpera) {
        model._canOpera.value = it.canOpera == 1
        model._canReply.value = it.canReply == 1
    }
}
