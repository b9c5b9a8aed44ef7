/*
 * Creates a new permission-granted flag state that starts false; each call returns a separate
 * holder.
 */
package com.qh.study.ui.screen.post

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * 权限授予的初始状态
 */
object PostReplyPermGrantInit : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> = mutableStateOf(false)
}
