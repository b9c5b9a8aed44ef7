/*
 * Pins a ref's start to the parent's start, with zero margin and zero gone margin, and centers it
 * vertically.
 */
package com.qh.study.ui.screen.order

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

object WechatLogoToParentStart : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) = scope.run {
        start.linkTo(parent.start, margin = 0.dp, goneMargin = 0.dp)
        centerVerticallyTo(parent)
    }
}
