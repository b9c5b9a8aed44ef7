/*
 * Click handler for the own-course entry: it starts UserActivity with the course-area URI when the
 * current token is non-empty, and LoginActivity with the login URI when it is empty.
 */
package com.qh.study.ui.screen.main

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.State
import androidx.core.content.ContextCompat
import com.qh.study.ui.login.LoginActivity
import com.qh.study.ui.user.UserActivity

/**
 * Opens the user's own course area, or the login page when there is no token.
 */
internal class MineCourseOpenCourse(
    private val context: Context,
    private val tokenDelegate: State<String>
) : () -> Unit {

    override fun invoke() {
        // The state is read on every invoke, so the latest token decides; any non-empty string,
        // even spaces, takes the first branch.
        val intent = if (tokenDelegate.value != "") {
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://mine.study.example/course"),
                context,
                UserActivity::class.java
            )
        }else{
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://login.study.example/login"),
                context,
                LoginActivity::class.java
            )
        }
        ContextCompat.startActivity(context, intent, null)
    }
}
