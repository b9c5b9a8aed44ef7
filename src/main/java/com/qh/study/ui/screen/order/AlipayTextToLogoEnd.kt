/*
 * Places a ref 10dp after the given logo's end, centered vertically on the parent rather than the
 * logo.
 */
package com.qh.study.ui.screen.order

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class AlipayTextToLogoEnd(private val logo: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) = scope.run {
        // The third argument is the gone margin, so the gap drops to 0dp if the logo is gone.
        start.linkTo(logo.end, 10.dp, 0.dp)
        centerVerticallyTo(parent)
    }
}
