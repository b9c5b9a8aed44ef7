/*
 * Keeps a fixed black title text and an 18dp black back-arrow icon as static fields, so a screen
 * can pass the same lambda instance as slot content instead of building a new one.
 */
package com.qh.study.ui.screen.main

import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBackIos
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

object ComposableSingletonsActivityKt {

    /**
     * Typography is read from MaterialTheme when composed, so only the color is fixed here.
     */
    @JvmField
    internal val title: @Composable () -> Unit = {
        Text(
            "热门活动",
            style = MaterialTheme.typography.subtitle1,
            color = Color.Black
        )
    }

    /**
     * The second positional argument is the content description and the trailing color is the
     * tint.
     */
    @JvmField
    internal val backIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.ArrowBackIos,
            "",
            modifier = Modifier.width(18.dp),
            Color.Black
        )
    }
}
