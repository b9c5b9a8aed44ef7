/*
 * Stateless initializer that creates a fresh Compose MutableState<Boolean> starting at true on
 * each call.
 */
package com.qh.study.ui.screen.post

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object AuthStateInit : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> {
       return mutableStateOf(true)
    }
}
