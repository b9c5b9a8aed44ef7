/*
 * Hosts the study page as Compose content, shows view-model messages as short toasts and finishes
 * itself on back. Every resume reruns authUserPage and then onRefresh on the shared view model.
 */
package com.qh.study.ui.course

import android.os.Bundle
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import com.qh.study.ui.theme.StudyTheme
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class CourseActivity : Hilt_CourseActivity() {
    
    internal val viewModel by viewModels<PageViewModel>()
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Observing with the activity as lifecycle owner means toasts appear only while it is
        // active, and the observer is dropped when it is destroyed.
        viewModel.toast.observe(this){
            Toast.makeText(this,it, Toast.LENGTH_SHORT).show()
        }
        setContent {
            StudyTheme {
                StudyPageScreen(
                    viewModel = viewModel,
                    onBack = { finish() }
                )
            }
        }

    }
    
    override fun onResume() {
        super.onResume()
        // onResume also runs right after the first onCreate, so these calls repeat each time the
        // user returns here.
        viewModel.authUserPage()
        viewModel.onRefresh()
    }
}
