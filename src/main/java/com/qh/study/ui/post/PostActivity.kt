/*
 * Hosts the Compose post screen around one PostViewModel shared with the activity: it shows the
 * model's toast messages, requests a token, refreshes on each resume, and returns the model's
 * refresh flag to the caller when leaving.
 */
package com.qh.study.ui.post

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import com.qh.study.ui.theme.StudyTheme
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class PostActivity : Hilt_PostActivity() {
    internal val viewModel: PostViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.toast.observe(this) { message ->
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
        }
        viewModel.getToken()
        setContent {
            StudyTheme {
                // The result is set before refreshFlag is reset to "Default", so the caller gets
                // the flag's earlier value under "KEY".
                AppPostScreen(
                    postViewModel = viewModel,
                    onNavigateBack = {
                        val intent = Intent().putExtra("KEY", viewModel.refreshFlag)
                        setResult(Activity.RESULT_OK, intent)
                        viewModel.refreshFlag="Default"
                        finish()
                    }
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // This also runs on first launch, right after onCreate.
        viewModel.onRefresh()
    }
}
