/*
 * Composable back button that shows an outlined back arrow inside an IconButton and runs the
 * supplied callback on each click.
 */
package com.qh.study.ui.screen.course

import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

internal class ComboBackButton(private val pressOnBack: () -> Unit) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Keyed on pressOnBack, so a new click handler is created only when the callback instance
        // changes and IconButton gets the same onClick across recompositions.
        val onClick = remember(pressOnBack) { ComboBackAction(pressOnBack) }
        IconButton(onClick = onClick) {
            Icon(Icons.Outlined.ArrowBack, null)
        }
    }
}
