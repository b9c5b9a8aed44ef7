/*
 * Decides the start flow from the view model's checkAgree callback: true opens MainActivity and
 * finishes this activity, false sets the dialog state to true. Either way StartScreen is rendered;
 * its first callback also opens MainActivity, and its second finishes this activity.
 */
package com.qh.study.ui.start

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import com.qh.study.StudyApp
import com.qh.study.ui.main.MainActivity
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class StartActivity : Hilt_StartActivity() {
    internal val viewModel: StartViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.checkAgree(callBack = {
            if (it) {
                startMain(this)
            } else {
                viewModel.setDlgState(true)
            }
        })
        setContent {
            StartScreen(viewModel, {
                startMain(this)
            }, {
                finish()
            })
        }

    }

    private fun startMain(activity: StartActivity) {
        val intent = Intent(StudyApp.context, MainActivity::class.java)
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK, and this launch uses StudyApp.context rather than this activity.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        ContextCompat.startActivity(StudyApp.context, intent, null)
        activity.finish()
    }
}
