/*
 * Opens a fixed Beian web page through an implicit ACTION_VIEW intent, so the system picks the
 * handling app.
 */
package com.qh.study.ui.screen.mine

import android.content.Context
import android.content.Intent
import android.net.Uri

class OpenBeianPage(
    private val context: Context
) : () -> Unit {
    override fun invoke() {
        val intent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse("https://beian.miit.gov.cn/#/Integrated/index")
        )
        context.startActivity(intent)
    }
}
