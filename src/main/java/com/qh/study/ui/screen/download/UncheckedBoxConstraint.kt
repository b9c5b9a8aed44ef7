package com.qh.study.ui.screen.download

import androidx.constraintlayout.compose.ConstrainScope

/**
 * Same rule as CheckedBoxConstraint: parent start, vertically centred.
 */
object UncheckedBoxConstraint : (ConstrainScope) -> Unit {
    override fun invoke(it: ConstrainScope) {
        it.start.linkTo(it.parent.start)
        it.centerVerticallyTo(it.parent)
    }
}
