/*
 * Click handler that always starts CourseActivity with one fixed course URI; unlike the other
 * handlers in this package, it checks no token.
 */
package com.qh.study.ui.screen.main

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.ContextCompat
import com.qh.study.ui.course.CourseActivity

/**
 * 打开课堂学习
 */
internal class MineScreenOpenCourse(
    private val context: Context
) : () -> Unit {

    override fun invoke() {
        // The explicit class picks the target activity; the action and URI travel along as intent
        // data.
        val intent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse("https://www.study.example/course/3Lm4P5kSyAd"),
            context,
            CourseActivity::class.java
        )
        ContextCompat.startActivity(context, intent, null)
    }
}
