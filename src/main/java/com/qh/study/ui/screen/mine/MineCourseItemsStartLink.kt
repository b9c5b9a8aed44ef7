package com.qh.study.ui.screen.mine

import androidx.constraintlayout.compose.ConstrainScope

/**
 * Pins the start edge flush to the parent's start, with no margin, centered vertically.
 */
object MineCourseItemsStartLink : (ConstrainScope) -> Unit {
    override fun invoke(p1: ConstrainScope) {
        with(p1) {
            start.linkTo(parent.start)
            centerVerticallyTo(parent)
        }
    }

}
