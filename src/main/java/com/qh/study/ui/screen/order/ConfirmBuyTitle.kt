/*
 * Composable lambda that shows a fixed Chinese title in black, using the theme's subtitle1 style.
 */
package com.qh.study.ui.screen.order

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

internal val confirmBuyTitle = @Composable { Text(text = "确认购买", color = Color.Black, style = MaterialTheme.typography.subtitle1) }
