/*
 * Shows a rounded VIP banner that Coil loads from a fixed address, and tapping it hands the
 * caller's context and token state to openVip, which chooses the order or login screen. The token
 * arrives as State rather than as a String, so the click reads whatever value it holds at the
 * moment of the tap.
 */
package com.qh.study.ui.screen.main

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.size.Size

/**
 * 推荐页面VIP图片组件
 * 显示VIP推荐图片，点击后根据登录状态跳转到相应页面
 * 
 * @param context 上下文对象，用于启动活动
 * @param token Token状态，用于判断用户登录状态
 */
@Composable
fun RecPageVipImage(context: Context, token: State<String>) {
    // 获取当前组件上下文
    val componentContext = LocalContext.current
    
    // 使用Coil加载图片
    val painter = rememberAsyncImagePainter(
        ImageRequest.Builder(componentContext)
            .data(data = "https://oss.learnhub.example/web/vip_cover.png")
            .size(Size.ORIGINAL) // 设置原始尺寸
            .build()
    )
    
    // 图片修饰符，设置圆角和点击事件
    val imageModifier = Modifier
        .clip(RoundedCornerShape(size = 5.dp))
        .clickable {
            // openVip reads token.value inside this lambda, so a sign-in after composition is seen
            // on the next tap.
            openVip(context, token)
        }
    
    // 显示图片
    Image(
        painter = painter,
        contentDescription = null,
        modifier = imageModifier
    )
}
