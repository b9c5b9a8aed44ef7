/*
 * Handles a tap on the feedback entry: a non-empty token runs the selectFeedback callback passed
 * in by the caller, and an empty token opens LoginActivity with the login URI.
 */
package com.qh.study.ui.screen.main

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.State
import androidx.core.content.ContextCompat
import com.qh.study.ui.login.LoginActivity

class MineToolFeedbackClick(
    private val selectFeedback: () -> Unit,
    private val context: Context,
    private val token: State<String>,
) : Function0<Unit> {
  override fun invoke() {
    if (token.value != "") {
      // No activity is started on this branch; what happens depends on the callback the screen
      // supplied.
      selectFeedback()
    } else {
      val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://login.study.example/login"),
          context, LoginActivity::class.java)
      ContextCompat.startActivity(context, intent, null)
    }
  }
}
