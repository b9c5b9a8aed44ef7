/*
 * Follows the same pattern as the other recommendation images: Coil loads a fixed address at
 * Size.ORIGINAL, so the image is not downscaled to the view's bounds, and the rounded image runs
 * openCourse3 when tapped.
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
 * 推荐页面图片组件3
 * 显示推荐内容的第三张图片，点击后跳转到课程详情页
 * 
 * @param context 上下文对象，用于启动活动
 */
@Composable
fun RecPageImage3(context: Context) {
    // 获取当前组件上下文
    val componentContext = LocalContext.current
    
    // 使用Coil加载图片
    val painter = rememberAsyncImagePainter(
        ImageRequest.Builder(componentContext)
            .data(data = "https://oss.learnhub.example/app/course/5hx8W1KSzwh.png")
            .size(Size.ORIGINAL) // 设置原始尺寸
            .build()
    )
    
    // 图片修饰符，设置圆角和点击事件
    val imageModifier = Modifier
        .clip(shape = RoundedCornerShape(size = 5.dp))
        .clickable {
            // The tap passes the context parameter to openCourse3, not the LocalContext used for
            // the image request, and openCourse3 then starts CourseActivity with its fixed course
            // address.
            openCourse3(context)
        }
    
    // 显示图片
    Image(
        painter = painter,
        contentDescription = null,
        modifier = imageModifier
    )
}
