/*
 * Supplies a composable back button whose click runs the pressOnBack callback and whose content is
 * backIcon.
 */
package com.qh.study.ui.screen.mine

import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

private class MineOrderScreenBackButton(
    private val pressOnBack: () -> Unit
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The click lambda is remembered per pressOnBack, so recomposition reuses it until a
        // different callback arrives.
        IconButton(
            onClick = remember(pressOnBack) { { pressOnBack() } },
            content = ComposableSingletonsCoinKt.backIcon
        )
    }
}
