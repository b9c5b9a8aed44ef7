/*
 * Constrains an element's end to the parent's end with no margin and centres it vertically in the
 * parent.
 */
package com.qh.study.ui.screen.post

import androidx.constraintlayout.compose.ConstrainScope

object PostAddEndAnchor : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.end.linkTo(constrainScope.parent.end)
        constrainScope.centerVerticallyTo(constrainScope.parent)
    }
}
