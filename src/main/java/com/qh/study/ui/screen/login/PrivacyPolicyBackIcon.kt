/*
 * A back-arrow icon held as a top-level composable lambda, so every caller shares one instance; it
 * is drawn black at 18dp width, like the feedback screen's back icon.
 */
package com.qh.study.ui.screen.login

import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBackIos
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

val PrivacyPolicyBackIcon: @Composable () -> Unit =
    @Composable {
        Icon(
            imageVector = Icons.Filled.ArrowBackIos,
            contentDescription = "",
            modifier = Modifier.width(18.dp),
            tint = Color.Black
        )
    }
