/*
 * This constraint block places a reference 10 dp after the end edge of the given image reference.
 * It also keeps the reference centered vertically in the parent, so the reference sits beside the
 * image on the same row.
 */
package com.qh.study.ui.screen.course

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class CourseStartToImageEnd(
    private val img: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(courseStart: ConstrainScope) {
        with(courseStart) {
            start.linkTo(img.end, margin = 10.dp)
            centerVerticallyTo(parent)
        }
    }
}
