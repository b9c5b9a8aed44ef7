/*
 * Each call returns a new, empty MutableState for the captcha input.
 */
package com.qh.study.ui.screen.login

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

private object FindPassScreenCaptchaText : () -> MutableState<String> {
    override fun invoke(): MutableState<String> = mutableStateOf("")
}
