/*
 * Shows a back-arrow icon button whose tap calls pressOnBack.
 */
package com.qh.study.ui.screen.mine

import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
internal fun BackButton(pressOnBack: () -> Unit) {
    // The wrapper is remembered per pressOnBack, so recomposition reuses one onClick object until
    // the callback changes.
    IconButton(
        onClick = remember(pressOnBack) { PressOnBackAction(pressOnBack) },
        content = { Icon(Icons.AutoMirrored.Outlined.ArrowBack, null) }
    )
}
