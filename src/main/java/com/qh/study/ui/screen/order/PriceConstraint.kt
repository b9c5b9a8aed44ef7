/*
 * A constraint block that places a composable right after the given price reference and centres it
 * vertically in the parent.
 */
package com.qh.study.ui.screen.order

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class PriceConstraint(private val price: ConstrainedLayoutReference) :
    (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        // The 10dp gap lies between price's end and this item's start.
        constrainScope.start.linkTo(price.end, margin = 10.dp)
        constrainScope.centerVerticallyTo(constrainScope.parent)
    }

}
