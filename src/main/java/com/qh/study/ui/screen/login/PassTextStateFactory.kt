/*
 * Each call returns a new Compose text state that starts empty, so no two callers share one.
 */
package com.qh.study.ui.screen.login

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

private object PassTextStateFactory : () -> MutableState<String> {
    override fun invoke(): MutableState<String> {
        return mutableStateOf("")
    }
}
