/*
 * Composable lambda that shows a fixed Chinese label in dark grey, 0xFF333333.
 */
package com.qh.study.ui.screen.order

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

internal val paySuccessText = @Composable {
    Text(text = "支付成功", color = Color(0xFF333333))
}
