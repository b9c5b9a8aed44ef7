/*
 * Starts CourseActivity from the given context with one fixed course address as intent data; it
 * differs from openCourse3 only in that address.
 */
package com.qh.study.ui.screen.main

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.ContextCompat
import com.qh.study.ui.course.CourseActivity

/**
 * 打开第二个课程详情页面
 * 使用Intent启动CourseActivity，并传递课程链接
 */
fun openCourse2(launchContext: Context) {
    val courseIntent = Intent(
        Intent.ACTION_VIEW,
        Uri.parse("https://www.study.example/course/3ZDqPxU6BdU"),
        launchContext,
        CourseActivity::class.java
    )
    ContextCompat.startActivity(launchContext, courseIntent, null)
}
