/*
 * Hosts the user screen: on creation it shows each toast message the view model emits, asks the
 * view model for the token, then renders StudyUserScreen inside the theme; every resume triggers a
 * refresh.
 */
package com.qh.study.ui.user

import android.os.Bundle
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import com.qh.study.ui.theme.StudyTheme
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class UserActivity : Hilt_UserActivity() {

    internal val viewModel by viewModels<UserViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.toast.observe(this) {
            Toast.makeText(this, it, Toast.LENGTH_SHORT).show()
        }
        viewModel.getToken()
        setContent {
            StudyTheme {
                // The trailing lambda handed to the screen finishes this activity when invoked.
                StudyUserScreen(viewModel) {
                    finish()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.onRefresh()
    }
}
