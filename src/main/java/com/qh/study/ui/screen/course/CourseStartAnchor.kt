/*
 * This constraint block pins a layout reference to the parent's start edge and centers it
 * vertically in the parent.
 */
package com.qh.study.ui.screen.course

import androidx.constraintlayout.compose.ConstrainScope

object CourseStartAnchor : (ConstrainScope) -> Unit {
    override fun invoke(courseStart: ConstrainScope) {
        with(courseStart) {
            start.linkTo(parent.start)
            centerVerticallyTo(parent)
        }
    }
}
