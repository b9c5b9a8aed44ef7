/*
 * Constraint block with the same effect as MineInfoImageConstraint: its start edge sits 10dp after
 * the image's end, and it is centered vertically on the parent, not on the image.
 */
package com.qh.study.ui.screen.main

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * 距图片右边 10dp，垂直居中。
 *
 * @param img 布局依赖。
 */
internal class MineInfoImageConstraint2(
    private val img: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {

    override fun invoke(constrain: ConstrainScope) {
        constrain.start.linkTo(
            anchor = img.end,
            margin = 10.dp
        )
        constrain.centerVerticallyTo(
            other = constrain.parent
        )
    }
}
