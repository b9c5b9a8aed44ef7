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
    override fun invoke(it: BaseRes<UserToken>) {
        if (it.code == 200 && it.result != null) {
            it.result?.let { res ->
                viewModel.saveDataStore(PreferencesKeys.KEY_TOKEN, res.token)
            }
            viewModel.saveDataStore(PreferencesKeys.KEY_PHONE, it.result!!.phone)
            viewModel.setUser(
                User(
                    it.result!!.phone,
                    it.result!!.nickname,
                    it.result!!.avatar
                ))
            // Runs only after the token, phone and user are stored, so the caller sees a logged-in
            // state.
            pressOnBack(true)
        } else {
            // Any other answer shows the server's detail as a toast and stays on this screen.
            viewModel.setToast(it.detail)
        }
    }
}
