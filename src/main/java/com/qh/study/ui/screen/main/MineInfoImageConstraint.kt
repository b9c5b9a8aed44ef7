/*
 * Constraint block that starts an element 10dp past the end of a given image reference, and
 * centers it vertically on the parent rather than on the image.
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
internal class MineInfoImageConstraint(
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
