/*
 * Same placement as MineInfoStartConstraint and MineInfoStartConstraint2: its start edge sits 15dp
 * inside the parent's start, and it is centered vertically in the parent.
 */
package com.qh.study.ui.screen.main

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

/**
 * 距父布局左边 15dp，垂直居中。
 */
internal object MineInfoStartConstraint3 : (ConstrainScope) -> Unit {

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
