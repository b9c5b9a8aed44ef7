/*
 * Pins an element to its parent's end edge and centres it vertically within the parent.
 */
package com.qh.study.ui.screen.order

import androidx.constraintlayout.compose.ConstrainScope

private object ConstrainEndToParent : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.end.linkTo(constrainAs.parent.end)
        constrainAs.centerVerticallyTo(constrainAs.parent)
    }
}
