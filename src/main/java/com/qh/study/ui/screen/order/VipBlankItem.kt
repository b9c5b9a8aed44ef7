package com.qh.study.ui.screen.order

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.qh.study.ui.compose.BlankItem

/**
 * Same content as vipCouponBlankItem, but a separate value, so either can change alone.
 */
internal val vipBlankItem: @Composable LazyItemScope.() -> Unit = {
    BlankItem()
}
