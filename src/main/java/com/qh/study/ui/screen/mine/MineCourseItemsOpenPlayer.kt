/*
 * Launches PlayerActivity for one course and is shaped as a no-argument function, so an instance
 * can be passed wherever a () -> Unit click handler is expected.
 */
package com.qh.study.ui.screen.mine

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.ContextCompat
import com.qh.study.model.Course
import com.qh.study.ui.player.PlayerActivity

class MineCourseItemsOpenPlayer(private val course: Course, private val context: Context) :
    () -> Unit {
    override fun invoke() {
        // The explicit class routes the intent to PlayerActivity, while the data URI built from
        // courseCode tells it which course to play.
        val intent: Intent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse("https://video.study.example/player/" + course.courseCode + "/default"),
            context,
            PlayerActivity::class.java
        )

        // A null options bundle starts the activity with default options.
        ContextCompat.startActivity(context, intent, null)
    }
}
