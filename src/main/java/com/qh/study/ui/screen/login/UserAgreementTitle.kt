/*
 * Defines the user agreement screen's title text, drawn in black with the theme's subtitle1 style.
 */
package com.qh.study.ui.screen.login

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Referenced by ComposableSingletonsUserAgreementKt.title.
 */
val UserAgreementTitle: @Composable () -> Unit =
    @Composable {
        // The explicit colour overrides the style's colour.
        Text(
            "用户协议",
            color = Color.Black,
            style = MaterialTheme.typography.subtitle1
        )
    }
