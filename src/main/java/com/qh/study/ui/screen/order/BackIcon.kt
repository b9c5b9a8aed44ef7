/*
 * Composable lambda that draws the filled back-arrow icon 18.dp wide and black, with an empty
 * content description.
 */
package com.qh.study.ui.screen.order

import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBackIos
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

internal val backIcon  = @Composable {
    // The explicit tint ignores the surrounding content colour, so the icon stays black.
    Icon(Icons.Filled.ArrowBackIos,
        "",
        modifier = Modifier
            .width(18.dp), tint = Color.Black)
}
