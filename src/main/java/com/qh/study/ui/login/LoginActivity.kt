/*
 * Hosts the login flow. The activity first observes the view model's toast messages and shows each
 * one as a short Toast. It then sets the Compose login screen, whose callback finishes the
 * activity.
 */
package com.qh.study.ui.login

import android.os.Bundle
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import com.qh.study.ui.theme.StudyTheme
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class LoginActivity : Hilt_LoginActivity() {

    internal val viewModel: LoginViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Using the activity as lifecycle owner stops delivery once it is destroyed.
        viewModel.toast.observe(this) {
            Toast.makeText(this, it, Toast.LENGTH_SHORT).show()
        }
        setContent {
            StudyTheme {
                StudyLoginScreen(viewModel) {
                    finish()
                }

            }
        }

    }
}
