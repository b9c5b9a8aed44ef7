/*
 * Stateless constraint block with the same effect as MineInfoStartConstraint: its start edge sits
 * 15dp in from the parent's start, and it is centered vertically.
 */
package com.qh.study.ui.screen.main

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

/**
 * 距父布局左边 15dp，垂直居中。
 */
internal object MineInfoStartConstraint2 : (ConstrainScope) -> Unit {

    override fun invoke(constrain: ConstrainScope) {
        constrain.start.linkTo(
            anchor = constrain.parent.start,
            margin = 15.dp
        )
        constrain.centerVerticallyTo(
            other = constrain.parent
        )
    }
}
