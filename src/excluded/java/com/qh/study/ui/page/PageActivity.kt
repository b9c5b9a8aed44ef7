/*
 * Hosts the practice page as a Compose screen, shows each toast message from the view model as a
 * short Android toast, and reloads data on resume.
 */
package com.qh.study.ui.page

import android.os.Bundle
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import com.qh.study.ui.theme.StudyTheme
import dagger.hilt.android.AndroidEntryPoint

/**
 * 练习视图
 */
@AndroidEntryPoint
class PageActivity  : ComponentActivity() {
    internal val viewModel: PageViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.getToken()
        viewModel.toast.observe(this) {
            Toast.makeText(this, it, Toast.LENGTH_SHORT).show()
        }
        setContent {
            StudyTheme {
                // The lambda lets the screen close this activity by calling finish.
                StudyPageScreen(viewModel) { finish() }
            }
        }
    }


    //数据刷新
    override fun onResume() {
        super.onResume()
        // onResume follows onCreate, so the first start calls getToken twice; authUserPage runs
        // only here, on every return to the page.
        viewModel.getToken()
        viewModel.authUserPage()
    }


}
