/*
 * Each call returns a new Compose boolean state that starts false, so no two callers share one
 * flag.
 */
package com.qh.study.ui.screen.login

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object AgreeStateFactory : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> = mutableStateOf(false)
}
