/*
 * Handles the delete-post response: a code of 0 toasts the server's detail, while any other code
 * toasts success and sets refreshFlag to "Done" before the callback runs.
 */
package com.qh.study.ui.post

import com.qh.study.model.BaseRes

class DelPostHandler(private val model: PostViewModel, private val callback: () -> Unit) :
    (BaseRes<Int>) -> Unit {
    override fun invoke(it: BaseRes<Int>) {
        if (it.code == 0) {
            model._toast.postValue(it.detail)
        } else {
            model._toast.postValue("删除成功")
            model.refreshFlag = "Done"
            callback()
        }
    }
}
