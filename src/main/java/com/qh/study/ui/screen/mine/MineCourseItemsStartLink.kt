/*
 * Constraint block that puts a child's start flush against the parent's start, with no margin, and
 * centers it vertically.
 */
package com.qh.study.ui.screen.mine

import androidx.constraintlayout.compose.ConstrainScope

object MineCourseItemsStartLink : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        with(constrainScope) {
            start.linkTo(parent.start)
            centerVerticallyTo(parent)
        }
    }

}
