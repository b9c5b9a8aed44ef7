/*
 * Stateless constraint block for the Alipay check mark, pinning its end to the parent's end and
 * centering it vertically.
 */
package com.qh.study.ui.screen.order

import androidx.constraintlayout.compose.ConstrainScope

internal object AlipayCheckConstrain : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainScope: ConstrainScope) {
        // 确定end岸线的位置
        constrainScope.end.linkTo(constrainScope.parent.end)
        // 竖直居中
        constrainScope.centerVerticallyTo(constrainScope.parent)
    }
}
