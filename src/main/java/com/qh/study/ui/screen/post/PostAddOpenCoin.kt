/*
 * Opens UserActivity with a VIEW intent whose data URI is UrlKeys.KEY_MINE followed by "/coin",
 * started from the given context with no options.
 */
package com.qh.study.ui.screen.post

import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.core.content.ContextCompat

import com.qh.study.ui.user.UserActivity
import com.qh.study.utils.UrlKeys

class PostAddOpenCoin(
    private val context: Context
) : () -> Unit {
    override fun invoke() {
        // The explicit component sends the intent to UserActivity, whatever the URI.
        val intent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse(UrlKeys.KEY_MINE + "/coin"),
            context,
            UserActivity::class.java
        )
        ContextCompat.startActivity(context, intent, null)
    }
}
