/*
 * Click action that starts PlayerActivity with an ACTION_VIEW intent. The intent's data is a
 * player URI built from the course's code followed by a fixed default segment.
 */
package com.qh.study.ui.screen.mine

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.ContextCompat
import com.qh.study.model.Course
import com.qh.study.ui.player.PlayerActivity

internal class MineCourseItemsOpenPlayerAction(
    private val course: Course,
    private val context: Context
) : () -> Unit {
    override fun invoke() {
        // Giving both a context and a class makes the intent explicit, so it goes to
        // PlayerActivity rather than to any other app that handles the URI.
        val intent = Intent(
            /* action = */ Intent.ACTION_VIEW,
            /* uri = */ Uri.parse("https://video.study.example/player/${course.courseCode}/default"),
            /* packageContext = */ context,
            /* cls = */ PlayerActivity::class.java
        )
        ContextCompat.startActivity(context, intent, null)
    }
}
