/*
 * Constraint block for an order row element placed to the right of img. Its start is 10dp after
 * img's end and its top is 15dp below the parent's top.
 */
package com.qh.study.ui.screen.mine

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class OrderItemImageConstraint(private val img: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.start.linkTo(this.img.end, margin = 10.dp)
        constrainScope.top.linkTo(constrainScope.parent.top, margin = 15.dp)
    }
}
