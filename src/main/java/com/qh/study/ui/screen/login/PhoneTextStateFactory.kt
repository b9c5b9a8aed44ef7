/*
 * Each call returns a new Compose string state that starts with no text, so no two callers share
 * one value.
 */
package com.qh.study.ui.screen.login

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object PhoneTextStateFactory : () -> MutableState<String> {
    override fun invoke(): MutableState<String> = mutableStateOf("")
}
