/*
 * Constraint block that pins a child's end 15dp from its parent's end and centers it vertically in
 * the parent.
 */
package com.qh.study.ui.screen.mine

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

object GiftCourseItemsEndLink : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        with(constrainScope) {
            end.linkTo(parent.end,margin = 15.dp)
            centerVerticallyTo(parent)
        }
    }
}
