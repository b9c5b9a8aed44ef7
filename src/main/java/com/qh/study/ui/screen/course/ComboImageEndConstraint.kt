/*
 * Constraint block that places an element 10 dp after the end of the referenced image and centers
 * it vertically within the parent.
 */
package com.qh.study.ui.screen.course

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class ComboImageEndConstraint(private val img: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            start.linkTo(img.end, margin = 10.dp)
            centerVerticallyTo(parent)
        }
    }
}
