/*
 * Used for the account row's title: pins its start 15 dp from the parent start, centred
 * vertically.
 */
package com.qh.study.ui.screen.mine

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

object TitleStartConstraint : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        with(constrainScope) {
            start.linkTo(parent.start, margin = 15.dp)
            centerVerticallyTo(parent)
        }
    }
}
