/*
 * Back navigation button whose holder is remembered per pressOnBack callback. Its composable
 * invoke draws an IconButton with a rounded back arrow, and a click runs pressOnBack through the
 * remembered back action.
 */
package com.qh.study.ui.screen.mine

import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBackIos
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
internal fun rememberMineCourseScreenNavIcon(
    pressOnBack: () -> Unit
) = remember(pressOnBack) {
    MineCourseScreenNavIcon(
        pressOnBack = pressOnBack
    )
}

internal class MineCourseScreenNavIcon(
    private val pressOnBack: () -> Unit
) {
    /**
     * Called like a composable function, for example navIcon(); the click handler comes from
     * remember, so it stays stable across recompositions.
     */
    @Composable
    operator fun invoke() {
        IconButton(
            onClick = rememberMineCourseScreenBackAction(pressOnBack),
            content = {
                Icon(
                    imageVector = Icons.AutoMirrored.Rounded.ArrowBackIos,
                    contentDescription = null
                )
            }
        )
    }
}
