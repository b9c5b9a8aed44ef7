/*
 * Passes the phone number currently in the login screen's text state to the find-password callback
 * when invoked.
 */
package com.qh.study.ui.screen.login

import androidx.compose.runtime.MutableState

private class FindPassClickAction(
    private val selectFindPass: (String) -> Unit,
    private val phoneText: MutableState<String>
) : () -> Unit {

    override fun invoke() {
        selectFindPass(phoneText.value)
    }

}
