/*
 * Action row content: one settings gear button whose click is handled by MineScreenSettingsAction,
 * plus the shared gear icon used as the button's content.
 */
package com.qh.study.ui.screen.main

import android.content.Context
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Settings
import androidx.compose.ui.graphics.Color

/**
 * Die Aktionsleiste
 */
internal class MineScreenActions(
    private val context: Context,
    private val tokenDelegate: State<String>
) {

    /**
     * The click handler is rebuilt on each recomposition, but it reads the token state only when
     * clicked, so the latest token decides.
     */
    @Composable
    fun RowScope.Content() {
        // Schaltfläche für die Anwendungseinstellungen
        IconButton(
            onClick = MineScreenSettingsAction(context, tokenDelegate),
            content = SettingsIcon
        )
    }
}

/**
 * Zahnrad für die Einstellungen
 */
internal val SettingsIcon: @Composable () -> Unit = {
    Icon(imageVector = Icons.Filled.Settings, contentDescription = "设置", tint = Color(0xFF333333))
}
