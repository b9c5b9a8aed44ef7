/*
 * Handles the reply to a password login. On success it saves the token and phone, sets the current
 * user and leaves the screen through pressOnBack(true).
 */
package com.qh.study.ui.screen.login

import com.qh.study.model.BaseRes
import com.qh.study.model.User
import com.qh.study.model.UserToken
import com.qh.study.ui.login.LoginViewModel
import com.qh.study.ui.main.PreferencesKeys

internal class LoginResponseHandler(
    private val viewModel: LoginViewModel,
    private val pressOnBack: (Boolean) -> Unit
) : (BaseRes<UserToken>) -> Unit {
    override fun invoke(response: BaseRes<UserToken>) {
        // The reply needs both code 200 and a non-null result. A 200 with a null result falls
        // through to the toast branch.
        if (response.code == 200 && response.result != null) {
            response.result?.let { res ->
                viewModel.saveDataStore(PreferencesKeys.KEY_TOKEN, res.token)
            }
            viewModel.saveDataStore(PreferencesKeys.KEY_PHONE, response.result.phone)
            // The user held in the view model gets the phone, nickname and avatar. The token is
            // only passed to saveDataStore.
            viewModel.setUser(
                User(
                    response.result.phone,
                    response.result.nickname,
                    response.result.avatar
                ))
            pressOnBack(true)
        } else {
            // Any other answer shows the server's detail as a toast and stays on this screen.
            viewModel.setToast(response.detail)
        }
    }
}
