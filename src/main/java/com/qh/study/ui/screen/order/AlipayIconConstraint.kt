/*
 * Pins the Alipay icon's start to the parent's start and centres it vertically; the label then
 * anchors 10 dp after its end.
 */
package com.qh.study.ui.screen.order

import androidx.constraintlayout.compose.ConstrainScope

internal object AlipayIconConstraint : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(anchor = scope.parent.start)
        scope.centerVerticallyTo(scope.parent)
    }
}
