/*
 * Hosts the Compose main screen and connects it to a Hilt-provided view model. Toast messages from
 * the view model are shown as short toasts. Launch requests from the screen go through an
 * activity-result launcher, and an OK result whose "KEY" extra is "Done" refreshes the posts. Each
 * resume also asks the view model to refresh.
 */
package com.qh.study.ui.main

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import com.qh.study.ui.theme.StudyTheme
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {

    internal val viewModel: MainViewModel by viewModels()
    private lateinit var startForResult: ActivityResultLauncher<Intent>

    // Refreshes the posts when the launched screen reports it finished with "Done"
    private val handleRequestResult: (ActivityResult) -> Unit = { result: ActivityResult ->
        if (result.resultCode == Activity.RESULT_OK) {
            val intent = result.data
            // The safe call makes a missing result Intent compare as null, so no refresh happens.
            if (intent?.getStringExtra("KEY") == "Done") {
                viewModel.onRefreshPost()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.toast.observe(this, {
            Toast.makeText(this@MainActivity, it, Toast.LENGTH_SHORT).show()
        })
        setContent {
            StudyTheme {
                StudyMainScreen(viewModel) {
                    startForResult.launch(it)
                }
            }
        }
        // Registered in onCreate, before the activity starts, as the result API requires. It is
        // assigned after setContent because the lambda only reads it when a launch happens.
        startForResult =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult(), handleRequestResult)
    }

    override fun onResume() {
        super.onResume()
        // This runs on every return to the foreground, including the first start after onCreate.
        viewModel.onRefresh()
    }
}
