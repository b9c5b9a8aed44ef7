/*
 * Stateless constraint block for a ConstraintLayout child: its end edge sits 15dp inside the
 * parent's end, and it is centered vertically in the parent.
 */
package com.qh.study.ui.screen.main

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

/**
 * 距父布局右边 15dp，垂直居中。
 */
internal object MineInfoEndConstraint : (ConstrainScope) -> Unit {

    override fun invoke(constrain: ConstrainScope) {
        constrain.end.linkTo(
            anchor = constrain.parent.end,
            margin = 15.dp
        )
        constrain.centerVerticallyTo(
            other = constrain.parent
        )
    }
}
