/*
 * Click handler that checks the current token and starts an explicit activity: UserActivity with
 * the package-area URI when the token is non-empty, and LoginActivity with the login URI
 * otherwise.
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
 * Opens the user's package area, or the login page when there is no token.
 */
internal class MineCourseOpenCombo(
    private val context: Context,
    private val tokenDelegate: State<String>
) : () -> Unit {

    override fun invoke() {
        // The state is read on each invoke, not at construction, so later token changes apply; a
        // token of only spaces still counts as present.
        val intent = if (tokenDelegate.value != "") {
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://mine.study.example/combo"),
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
