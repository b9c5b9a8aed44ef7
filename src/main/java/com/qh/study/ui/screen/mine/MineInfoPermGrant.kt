/*
 * Each call creates a new Compose state starting at false, so no two callers share one flag.
 */
package com.qh.study.ui.screen.mine

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

object MineInfoPermGrant : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> = mutableStateOf(false)
}
