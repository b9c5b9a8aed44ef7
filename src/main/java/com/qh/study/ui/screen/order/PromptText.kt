/*
 * Composable lambda that shows a fixed Chinese label in plain black.
 */
package com.qh.study.ui.screen.order

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

internal val promptText = @Composable { Text(text = "提示", color = Color.Black) }
