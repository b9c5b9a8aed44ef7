/*
 * Creates a new authentication flag state that starts true; each call returns a separate holder.
 */
package com.qh.study.ui.screen.post

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * 是否已认证的初始状态
 */
object PostReplyIsAuthInit : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> = mutableStateOf(true)
}
