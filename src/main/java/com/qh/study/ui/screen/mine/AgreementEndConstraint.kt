/*
 * Constraint block for constrainAs that pins an element's end 15 dp inside the parent's end and
 * centres it vertically.
 */
package com.qh.study.ui.screen.mine

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

object AgreementEndConstraint : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        with(constrainScope) {
            end.linkTo(parent.end, margin = 15.dp)
            centerVerticallyTo(parent)
        }
    }
}
