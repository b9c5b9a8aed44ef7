/*
 * Wraps a back callback in a function object that is remembered, so recompositions reuse the same
 * instance.
 */
package com.qh.study.ui.screen.mine

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

/**
 * Keyed on pressOnBack, so a new callback instance produces a new wrapper.
 */
@Composable
internal fun rememberMineCourseScreenBackAction(
    pressOnBack: () -> Unit
) = remember(pressOnBack) {
    MineCourseScreenBackAction(
        pressOnBack = pressOnBack
    )
}

internal class MineCourseScreenBackAction(
    private val pressOnBack: () -> Unit
) : () -> Unit {
    override fun invoke() = pressOnBack()
}
