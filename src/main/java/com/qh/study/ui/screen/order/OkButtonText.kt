/*
 * A RowScope lambda, matching a Button content slot, that shows a fixed label in mainColor.
 */
package com.qh.study.ui.screen.order

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

import com.qh.study.ui.theme.mainColor

internal val okButtonText: @Composable RowScope.() -> Unit = {
    Text(text = "好的", color = mainColor)
}
