/*
 * Constraint block for constrainAs that pins an element's start 15 dp inside the parent's start
 * and centres it vertically.
 */
package com.qh.study.ui.screen.mine

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

object AgreementStartConstraint : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        with(constrainScope) {
            start.linkTo(parent.start, margin = 15.dp)
            centerVerticallyTo(parent)
        }
    }
}
