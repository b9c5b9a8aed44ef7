package com.qh.study.ui.screen.order

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * Full-width 5.dp light-grey band for a lazy list. Same look as vipOrderDivider, but a separate
 * value.
 */
internal val vipCouponDivider: @Composable LazyItemScope.() -> Unit = {
    Divider(modifier = Modifier
        .height(5.dp)
        .fillMaxWidth(),
        color = Color(0xFFF6F6F6))
}
