/*
 * A RowScope content lambda, fitting a Button's content slot, that shows a fixed label in white at
 * 16.sp.
 */
package com.qh.study.ui.screen.order

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

internal val payNowButtonText: @Composable RowScope.() -> Unit = {
    Text(text = "立即支付", color = Color.White, fontSize = 16.sp)
}
