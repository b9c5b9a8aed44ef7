/*
 * Handles the response to a view-post request: a code of 0 toasts the detail, and any other code
 * refreshes, marks the post viewable, toasts success and runs the callback.
 */
package com.qh.study.ui.post

import com.qh.study.model.BaseRes

class LookPostHandler(private val model: PostViewModel, private val callback: () -> Unit) :
    (BaseRes<Int>) -> Unit {
    override fun invoke(it: BaseRes<Int>) {
        if (it.code == 0) {
            model._toast.postValue(it.detail)
        } else {
            model.onRefresh()
            model._canView.value = true
            model._toast.postValue("围观成功")
            callback()
        }
    }
}
