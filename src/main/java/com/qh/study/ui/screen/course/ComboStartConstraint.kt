/*
 * Constraint block that pins an element to the parent's start edge and centers it vertically; it
 * captures nothing, so a single object serves every use.
 */
package com.qh.study.ui.screen.course

import androidx.constraintlayout.compose.ConstrainScope

internal object ComboStartConstraint : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            start.linkTo(parent.start)
            centerVerticallyTo(parent)
        }
    }
}
