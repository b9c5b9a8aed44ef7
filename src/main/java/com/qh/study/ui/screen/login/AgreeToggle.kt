/*
 * Invoking the object or calling toggleAgree flips the caller's shared boolean state, so false
 * becomes true and a second call restores false.
 */
package com.qh.study.ui.screen.login

import androidx.compose.runtime.MutableState

internal class AgreeToggle(private val isAgree: MutableState<Boolean>) : () -> Unit {
    override fun invoke() = toggleAgree()

    fun toggleAgree() {
        isAgree.value = !isAgree.value
    }
}
