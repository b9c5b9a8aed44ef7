/*
 * Places a composable 10 dp past the end edge of the given image reference, centred vertically in
 * the parent.
 */
package com.qh.study.ui.screen.mine

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class MineCourseItemsImageConstraint(
    val img: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) = with(constrainScope) {
        // Only the horizontal position follows img; the vertical centring uses the parent.
        start.linkTo(
            anchor = img.end,
            margin = 10.0.dp
        )
        centerVerticallyTo(parent)
    }
}
