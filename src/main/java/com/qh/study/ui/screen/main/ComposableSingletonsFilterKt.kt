/*
 * Holds one fixed composable lambda, an 18dp black back-arrow icon, as a static field for reuse as
 * slot content. It matches the one in ComposableSingletonsActivityKt but is a separate object.
 */
package com.qh.study.ui.screen.main

import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBackIos
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

object ComposableSingletonsFilterKt {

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
