/*
 * Handles the delete-reply response: a code of 0 toasts the server's detail, and any other code
 * toasts success and then reloads through onRefresh.
 */
package com.qh.study.ui.post

import com.qh.study.model.BaseRes

class DelReplyHandler(private val model: PostViewModel) : (BaseRes<Int>) -> Unit {
    override fun invoke(it: BaseRes<Int>) {
        if (it.code == 0) {
            model._toast.postValue(it.detail)
        } else {
            model._toast.postValue("删除成功")
            model.onRefresh()
        }
    }
}
