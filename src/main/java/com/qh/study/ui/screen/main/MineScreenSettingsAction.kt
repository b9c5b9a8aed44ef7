/*
 * Click handler for the settings gear: when the current token is non-empty it starts UserActivity
 * with the settings URI, and otherwise LoginActivity with the login URI.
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
 * Zeige die Anwendungseinstellungen an, ohne Token die Anmeldung.
 */
internal class MineScreenSettingsAction(
    private val context: Context,
    private val tokenDelegate: State<String>
) : () -> Unit {

    override fun invoke() {
        // The token is checked at click time through State, so a token set after the button was
        // composed takes effect; a token of only spaces passes the check.
        val intent = if (tokenDelegate.value != "") {
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://mine.study.example/setting"),
                context,
                UserActivity::class.java
            )
        } else {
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
