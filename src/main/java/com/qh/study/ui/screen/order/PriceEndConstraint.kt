/*
 * Places an element 10 dp after the end of the given price reference and centres it vertically in
 * the parent, so it moves with the price horizontally.
 */
package com.qh.study.ui.screen.order

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class PriceEndConstraint(private val price: ConstrainedLayoutReference) :
    (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.start.linkTo(price.end, margin = 10.dp)
        constrainAs.centerVerticallyTo(constrainAs.parent)
    }
}
