/*
 * Opens the agreement page by starting LoginActivity with an explicit ACTION_VIEW intent whose
 * data is a fixed web URI; the component is set, so no other app is chosen.
 */
package com.qh.study.ui.screen.mine

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.ContextCompat
import com.qh.study.ui.login.LoginActivity

class OpenAgreementPage(
    private val context: Context
) : () -> Unit {
    override fun invoke() {
        val intent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse("https://login.study.example/agree"),
            context,
            LoginActivity::class.java
        )
        ContextCompat.startActivity(
            context,
            intent,
            null
        )
    }
}
