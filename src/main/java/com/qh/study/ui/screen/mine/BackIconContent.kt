/*
 * Draws an icon button whose click runs the given back callback through PressOnBackClick.
 */
package com.qh.study.ui.screen.mine

import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

// 返回图标按钮 (Feedback.kt)
internal class BackIconContent(
    private val pressOnBack: () -> Unit,
) : @Composable () -> Unit {
    @Composable
    override operator fun invoke() {
        // Keyed on pressOnBack, so the click object is rebuilt only when that callback changes.
        IconButton(
            onClick = remember(pressOnBack) { PressOnBackClick(pressOnBack) },
            content = ComposableSingletonsFeedbackKt.backIcon,
        )
    }
}
