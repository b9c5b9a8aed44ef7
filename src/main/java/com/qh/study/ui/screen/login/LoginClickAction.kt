/*
 * Checks the login form when the button is clicked. If the check passes, it starts a password
 * login and sends the reply to LoginResponseHandler.
 */
package com.qh.study.ui.screen.login

import androidx.compose.runtime.MutableState

import com.qh.study.ui.login.LoginViewModel

internal class LoginClickAction(
    private val viewModel: LoginViewModel,
    private val phoneText: MutableState<String>,
    private val passText: MutableState<String>,
    private val pressOnBack: (Boolean) -> Unit
) : () -> Unit {

    override fun invoke() {
        // Only a phone number of exactly 11 characters passes. For example, 10 or 12 characters
        // return here silently, with no message shown.
        if (phoneText.value.length != 11) {
            return
        }
        if (passText.value.isEmpty()) {
            return
        }
        viewModel.loginByPass(
            phoneText.value,
            passText.value,
            LoginResponseHandler(viewModel, pressOnBack)
        )
    }
}
