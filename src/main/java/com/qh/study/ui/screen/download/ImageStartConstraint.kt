/*
 * A constraint lambda that places an element 10dp after the image reference's end, centred
 * vertically in the parent.
 */
package com.qh.study.ui.screen.download

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class ImageStartConstraint(private val img: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(it: ConstrainScope) {
        it.start.linkTo(img.end, margin = 10.dp)
        it.centerVerticallyTo(it.parent)
    }
}
