/*
 * Shows one rounded, tappable banner image that Coil loads from a fixed address, and a tap calls
 * openCombo. The image request is built with the composition's LocalContext, while the launch uses
 * the context passed in by the caller.
 */
package com.qh.study.ui.screen.main

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.size.Size

/**
 * 推荐页面图片组件4
 * 显示推荐内容的第四张图片，点击后跳转到课程组合页面
 * 
 * @param context 上下文对象，用于启动活动
 */
@Composable
fun RecPageComboImage(context: Context) {
    // 获取当前组件上下文
    val componentContext = LocalContext.current
    
    // 使用Coil加载图片
    val painter = rememberAsyncImagePainter(
        ImageRequest.Builder(componentContext)
            .data(data = "https://oss.learnhub.example/app/combo/454nZopk3nf.png")
            .size(Size.ORIGINAL) // 设置原始尺寸
            .build()
    )
    
    // 图片修饰符，设置圆角和点击事件
    val imageModifier = Modifier
        .clip(shape = RoundedCornerShape(size = 5.dp))
        .clickable {
            // The launch uses the caller's context, not componentContext. Because clip comes
            // before clickable, the press ripple is also cut to the 5 dp corners.
            openCombo(context)
        }
    
    // 显示图片
    Image(
        painter = painter,
        contentDescription = null,
        modifier = imageModifier
    )
}
