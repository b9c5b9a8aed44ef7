/*
 * Handles the find-password button: it checks the phone, captcha and new password fields, then
 * calls viewModel.findPass, and on code 200 shows a toast and navigates back.
 */
package com.qh.study.ui.screen.login

import androidx.compose.runtime.MutableState
import com.qh.study.ui.login.LoginViewModel

internal class FindPassClick(
    val viewModel: LoginViewModel,
    val phoneText: MutableState<String>,
    val captchaText: MutableState<String>,
    val passText: MutableState<String>,
    val pressOnBack: () -> Unit
) : () -> Unit {
    override fun invoke() {
        if (phoneText.value.length != 11) return
        // The captcha must be exactly 4 characters; unlike the phone and password checks, this one
        // shows a toast before returning.
        if (captchaText.value.length != 4) viewModel.setToast("验证码不能为空").also { return }
        if (passText.value.isEmpty()) return
        viewModel.findPass(phoneText.value, captchaText.value, passText.value) {
            // Any other code shows the server's detail text instead.
            if (it.code == 200) {
                viewModel.setToast("密码已修改成功，请重新登录")
                pressOnBack()
            } else viewModel.setToast(it.detail)
        }
    }
}
