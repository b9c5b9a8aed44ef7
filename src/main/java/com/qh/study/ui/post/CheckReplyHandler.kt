/*
 * Stores whether replies may be viewed, true only when canView is 1, along with the reply total.
 */
package com.qh.study.ui.post

import com.qh.study.model.ReplyCheck

class CheckReplyHandler(private val model: PostViewModel) : (ReplyCheck) -> Unit {
    override fun invoke(it: ReplyCheck) {
        model._canView.value = it.canView == 1
        model._replyCount.value = it.total
    }
}
