/*
 * Handles the publish-post response: a code of 0 toasts the server's detail, and any other code
 * toasts success and runs the callback.
 */
package com.qh.study.ui.post

import com.qh.study.model.BaseRes

class PubPostHandler(private val model: PostViewModel, private val callback: () -> Unit) :
    (BaseRes<Int>) -> Unit {
    override fun invoke(it: BaseRes<Int>) {
        if (it.code == 0) {
            model._toast.postValue(it.detail)
        } else {
            model._toast.postValue("发布成功")
            callback()
        }
    }
}
