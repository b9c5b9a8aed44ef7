/*
 * Places a Compose ConstraintLayout element 10dp after the end of img and 8dp below title; as a
 * (ConstrainScope) -> Unit it can be passed where a constrainAs block is expected.
 */
package com.qh.study.ui.screen.mine

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class OrderItemConstraints(private val img: ConstrainedLayoutReference, private val title: ConstrainedLayoutReference) :
    (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        with(constrainScope) {
            start.linkTo(img.end, margin = 10.dp)
            top.linkTo(title.bottom, margin = 8.dp)
        }
    }

}
