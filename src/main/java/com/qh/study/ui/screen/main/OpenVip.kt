/*
 * Sends a tap to one of two screens based on the token's value when openVip is called: a non-empty
 * token opens OrderActivity with a fixed VIP order address, and otherwise LoginActivity opens with
 * a fixed login address.
 */
package com.qh.study.ui.screen.main

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.State
import androidx.core.content.ContextCompat
import com.qh.study.ui.login.LoginActivity
import com.qh.study.ui.order.OrderActivity

/**
 * 打开VIP页面
 * 根据Token状态判断是否跳转到VIP订单页面或登录页面
 */
fun openVip(context: Context, vipToken: State<String>) {
    // 检查Token是否存在
    if (vipToken.value != "") {
        // 已登录，跳转到VIP订单页面
        val vipIntent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse("https://order.study.example/vip/svip"),
            context,
            OrderActivity::class.java
        )
        ContextCompat.startActivity(context, vipIntent, null)
    } else {
        // 未登录，跳转到登录页面
        val loginIntent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse("https://login.study.example/login"),
            context,
            LoginActivity::class.java
        )
        // Only an exactly empty string reaches this branch; a token of only spaces still takes the
        // order branch.
        ContextCompat.startActivity(context, loginIntent, null)
    }
}
