/*
 * LazyItemScope lambda that calls BlankItem once; vipBlankItem holds an identical body.
 */
package com.qh.study.ui.screen.order

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.qh.study.ui.compose.BlankItem

internal val vipCouponBlankItem: @Composable LazyItemScope.() -> Unit = {
    BlankItem()
}
