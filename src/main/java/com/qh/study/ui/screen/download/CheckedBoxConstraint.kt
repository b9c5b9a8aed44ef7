/*
 * A constraint lambda that pins an element to its parent's start edge, with no margin, centred
 * vertically.
 */
package com.qh.study.ui.screen.download

import androidx.constraintlayout.compose.ConstrainScope

object CheckedBoxConstraint : (ConstrainScope) -> Unit {
    override fun invoke(it: ConstrainScope) {
        it.start.linkTo(it.parent.start)
        it.centerVerticallyTo(it.parent)
    }
}
