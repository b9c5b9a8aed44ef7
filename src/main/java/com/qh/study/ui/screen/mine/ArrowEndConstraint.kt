/*
 * Used for the account row's arrow icon: pins its end 15 dp from the parent end and centres it
 * vertically.
 */
package com.qh.study.ui.screen.mine

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

object ArrowEndConstraint : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        with(constrainScope) {
            end.linkTo(parent.end, margin = 15.dp)
            centerVerticallyTo(parent)
        }
    }
}
