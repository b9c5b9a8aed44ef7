/*
 * Constrains an element's start to the parent's start with a 4 dp margin and centres it vertically
 * in the parent.
 */
package com.qh.study.ui.screen.post

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

object PostAddStartAnchor : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.start.linkTo(constrainScope.parent.start, 4.dp)
        constrainScope.centerVerticallyTo(constrainScope.parent)
    }
}
