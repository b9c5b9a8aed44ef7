/*
 * Initializer creating a new MutableState<Boolean> that starts false, the opposite of
 * AuthStateInit's true.
 */
package com.qh.study.ui.screen.post

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object PermGrantInit : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> {
        return mutableStateOf(false)
    }
}
