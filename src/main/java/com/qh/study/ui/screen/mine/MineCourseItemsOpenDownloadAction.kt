/*
 * Click action that starts DownloadActivity with an ACTION_VIEW intent. The intent's data is a
 * preview URI ending in the course's code.
 */
package com.qh.study.ui.screen.mine

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.ContextCompat
import com.qh.study.model.Course
import com.qh.study.ui.download.DownloadActivity

internal class MineCourseItemsOpenDownloadAction(
    private val course: Course,
    private val context: Context
) : () -> Unit {
    override fun invoke() {
        // Giving both a context and a class makes the intent explicit, so it goes to
        // DownloadActivity rather than to any other app that handles the URI.
        val intent = Intent(
            /* action = */ Intent.ACTION_VIEW,
            /* uri = */ Uri.parse("https://download.study.example/preview/${course.courseCode}"),
            /* packageContext = */ context,
            /* cls = */ DownloadActivity::class.java
        )
        ContextCompat.startActivity(context, intent, null)
    }
}
