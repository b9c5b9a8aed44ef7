/*
 * Handles the post-reply response: a code of 0 toasts the server's detail, and any other code
 * toasts success and then runs the callback.
 */
package com.qh.study.ui.post

import com.qh.study.model.BaseRes

class PubReplyHandler(private val model: PostViewModel, private val callback: () -> Unit) :
    (BaseRes<Int>) -> Unit {
    override fun invoke(it: BaseRes<Int>) {
        if (it.code == 0) {
            model._toast.postValue(it.detail)
        } else {
            model._toast.postValue("评论成功")
            callback()
        }
    }
}
