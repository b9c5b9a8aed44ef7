/*
 * Constrains a ref's end to the parent's end with no margin and centers it vertically in the
 * parent.
 */
package com.qh.study.ui.screen.order

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

object AlipayCheckToParentEnd : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) = scope.run {
        end.linkTo(parent.end, 0.dp)
        centerVerticallyTo(parent)

    }
}
