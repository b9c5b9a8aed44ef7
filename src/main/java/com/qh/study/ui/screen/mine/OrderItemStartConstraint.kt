/*
 * Constraint block that pins an order row element to the parent's start edge and centers it
 * vertically in the parent.
 */
package com.qh.study.ui.screen.mine

import androidx.constraintlayout.compose.ConstrainScope

/**
 * Because it holds no state, one shared object serves every row.
 */
private object OrderItemStartConstraint : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.start.linkTo(constrainScope.parent.start)
        constrainScope.centerVerticallyTo(constrainScope.parent)
    }
}
