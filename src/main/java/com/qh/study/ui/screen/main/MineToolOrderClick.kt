/*
 * Handles a tap on the order entry, opening UserActivity with a fixed order URI for a non-empty
 * token and LoginActivity with the login URI for an empty one.
 */
package com.qh.study.ui.screen.main

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.State
import androidx.core.content.ContextCompat
import com.qh.study.ui.login.LoginActivity
import com.qh.study.ui.user.UserActivity

class MineToolOrderClick(
    private val context: Context,
    private val token: State<String>,
) : Function0<Unit> {
  override fun invoke() {
    // The token state is read on each tap, so the choice of destination follows its current value.
    if (token.value != "") {
      val intent = Intent(Intent.ACTION_VIEW,
          Uri.parse("https://mine.study.example/order"), context, UserActivity::class.java)
      ContextCompat.startActivity(context, intent, null)
    } else {
      val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://login.study.example/login"),
          context, LoginActivity::class.java)
      ContextCompat.startActivity(context, intent, null)
    }
  }
}
