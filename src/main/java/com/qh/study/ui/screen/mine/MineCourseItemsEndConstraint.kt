package com.qh.study.ui.screen.mine

import androidx.constraintlayout.compose.ConstrainScope

/**
 * Stateless, so one shared object pins the element to the parent's end, vertically centred.
 */
internal object MineCourseItemsEndConstraint : (ConstrainScope) -> Unit {
    override fun invoke(it: ConstrainScope) = with(it) {
        end.linkTo(anchor = parent.end)
        centerVerticallyTo(parent)
    }
}
