/*
 * Opens OrderActivity with a fixed VIP URI on every tap, with no token check, unlike the tool
 * handlers that fall back to login.
 */
package com.qh.study.ui.screen.main

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.ContextCompat
import com.qh.study.ui.order.OrderActivity

class MineVipSvipClick(
    private val context: Context,
) : Function0<Unit> {
  override fun invoke() {
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://order.study.example/vip/svip"),
        context, OrderActivity::class.java)
    ContextCompat.startActivity(context, intent, null)
  }
}
