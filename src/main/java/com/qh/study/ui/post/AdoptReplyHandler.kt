/*
 * Handles the adopt-reply response: a code of 0 posts the server's detail as a toast, and any
 * other code posts a success toast and runs the callback.
 */
package com.qh.study.ui.post

import com.qh.study.model.BaseRes

class AdoptReplyHandler(private val model: PostViewModel, private val callback: () -> Unit) :
    (BaseRes<Int>) -> Unit {
    override fun invoke(it: BaseRes<Int>) {
        if (it.code == 0) {
            model._toast.postValue(it.detail)
        } else {
            model._toast.postValue("采纳成功")
            callback()
        }
    }
}
