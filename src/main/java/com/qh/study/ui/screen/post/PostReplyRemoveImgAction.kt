/*
 * Closes the dialog first, then asks the view model to remove the image named by imgDel's value at
 * the moment of the call.
 */
package com.qh.study.ui.screen.post

import androidx.compose.runtime.MutableState
import com.qh.study.ui.post.PostViewModel

/**
 * 移除图片操作
 */
class PostReplyRemoveImgAction(
    private val openDialog: MutableState<Boolean>,
    private val viewModel: PostViewModel,
    private val imgDel: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        openDialog.value = false
        viewModel.removeImg(imgDel.value)
    }
}
