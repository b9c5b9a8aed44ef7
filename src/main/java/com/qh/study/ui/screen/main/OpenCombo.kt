/*
 * Starts CourseActivity from the given context, passing one fixed combo page address as the intent
 * data.
 */
package com.qh.study.ui.screen.main

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.ContextCompat
import com.qh.study.ui.course.CourseActivity

/**
 * 打开课程组合页面
 * 使用Intent启动CourseActivity，并传递组合页面URL
 */
fun openCombo(launchContext: Context) {
    // Naming the class makes the intent explicit, so the URI travels as data and does not choose
    // the target.
    val comboIntent = Intent(
        Intent.ACTION_VIEW,
        Uri.parse("https://www.study.example/combo/454nZopk3nf"),
        launchContext,
        CourseActivity::class.java
    )
    ContextCompat.startActivity(launchContext, comboIntent, null)
}
