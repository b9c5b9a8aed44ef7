/*
 * Applies the same constraints as PostAddStartAnchor: start linked to the parent's start with a 4
 * dp margin, vertically centred.
 */
package com.qh.study.ui.screen.post

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

object PostAddStartAnchorAlt : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.start.linkTo(constrainScope.parent.start, 4.dp)
        constrainScope.centerVerticallyTo(constrainScope.parent)
    }
}
