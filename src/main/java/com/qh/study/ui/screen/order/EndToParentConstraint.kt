/*
 * A constraint block that pins a composable to its parent's end edge and centres it vertically
 * within the parent.
 */
package com.qh.study.ui.screen.order

import androidx.constraintlayout.compose.ConstrainScope

private object EndToParentConstraint : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.end.linkTo(constrainScope.parent.end)
        constrainScope.centerVerticallyTo(constrainScope.parent)
    }
}
