/*
 * Constraint block that anchors a child's start 15dp from its parent's start and centers it
 * vertically, mirroring the end-side link objects.
 */
package com.qh.study.ui.screen.mine

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

object GiftCourseItemsStartLink : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        with(constrainScope) {
            start.linkTo(parent.start,margin = 15.dp)
            centerVerticallyTo(parent)
        }
    }
}
