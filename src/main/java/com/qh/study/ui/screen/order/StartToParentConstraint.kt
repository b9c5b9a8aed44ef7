/*
 * A constraint block that pins a composable to its parent's start edge and centres it vertically
 * within the parent.
 */
package com.qh.study.ui.screen.order

import androidx.constraintlayout.compose.ConstrainScope

private object StartToParentConstraint : (ConstrainScope) -> Unit {

    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.start.linkTo(constrainScope.parent.start)
        constrainScope.centerVerticallyTo(constrainScope.parent)
    }
}
