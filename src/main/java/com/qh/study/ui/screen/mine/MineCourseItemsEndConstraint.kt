/*
 * Pins a constrained composable to its parent's end edge and centres it vertically in the parent.
 */
package com.qh.study.ui.screen.mine

import androidx.constraintlayout.compose.ConstrainScope

internal object MineCourseItemsEndConstraint : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) = with(constrainScope) {
        end.linkTo(anchor = parent.end)
        centerVerticallyTo(parent)
    }
}
