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
 * Duplicate of vipCouponDivider's band; change both together to keep the two separators matching.
 */
internal val vipOrderDivider: @Composable LazyItemScope.() -> Unit = {
    Divider(modifier = Modifier
        .height(5.dp)
        .fillMaxWidth(),
        color = Color(0xFFF6F6F6))
}
