/*
 * Colour constants as ARGB literals; mainColor marks the selected tab.
 */
package com.qh.study.ui.theme

import androidx.compose.ui.graphics.Color

val mainColor = Color(0xFF2F7CF6)
val purple500 = Color(0xFF6200EE)
val background = Color(0xFF121212)
val background800 = Color(0xFFF2F2F2)
