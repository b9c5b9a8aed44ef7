/*
 * Supplies the holder for the reply chosen for deletion, starting at 0 until a delete is tapped.
 */
package com.qh.study.ui.screen.post

import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.mutableLongStateOf

internal object ReplyIdStateFactory : () -> MutableLongState {
    override fun invoke(): MutableLongState = mutableLongStateOf(0L)
}
