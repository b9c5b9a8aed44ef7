/*
 * Hides the dialog by setting the shared open flag to false.
 */
package com.qh.study.ui.screen.post

import androidx.compose.runtime.MutableState

/**
 * 关闭对话框操作
 */
class PostReplyCloseDialog(private val openDialog: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        openDialog.value = false
    }
}
