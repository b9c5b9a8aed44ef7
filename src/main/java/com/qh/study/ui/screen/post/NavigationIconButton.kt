package com.qh.study.ui.screen.post

import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable

// Top bar navigation button that goes back when pressed.
@Composable
internal fun NavigationIconButton(
    pressOnBack: () -> Unit,
    content: @Composable () -> Unit,
) {
    // content draws the icon; each click calls pressOnBack once.
    IconButton(onClick = { pressOnBack() }, content = content)
}
