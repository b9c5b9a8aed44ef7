/*
 * Pins the WeChat check mark's end to the parent's end and centres it vertically in the parent.
 */
package com.qh.study.ui.screen.order

import androidx.constraintlayout.compose.ConstrainScope

internal object WechatCheckConstraint : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        scope.end.linkTo(anchor = scope.parent.end)
        scope.centerVerticallyTo(scope.parent)
    }
}
