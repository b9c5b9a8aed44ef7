/*
 * Renders the fixed settings-screen title in black, taking its size and weight from the theme's
 * subtitle1 style.
 */
package com.qh.study.ui.screen.mine

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Composable
fun SettingTitle() {
    Text(
        text = "设置",
        color = Color.Black,
        style = MaterialTheme.typography.subtitle1
    )
}
