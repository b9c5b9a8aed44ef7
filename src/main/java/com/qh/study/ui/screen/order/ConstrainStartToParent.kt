/*
 * Pins an element to its parent's start edge and centres it vertically within the parent.
 */
package com.qh.study.ui.screen.order

import androidx.constraintlayout.compose.ConstrainScope

private object ConstrainStartToParent : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.start.linkTo(constrainAs.parent.start)
        constrainAs.centerVerticallyTo(constrainAs.parent)
    }
}
