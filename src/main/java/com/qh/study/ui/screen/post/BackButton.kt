/*
 * Renders a back-arrow icon button whose click runs the given callback through an
 * InvokePressOnBack wrapper.
 */
package com.qh.study.ui.screen.post

import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
internal fun BackButton(pressOnBackCallback: () -> Unit) {
    // remember keyed on the callback builds a new wrapper only when a different callback instance
    // arrives, so onClick stays the same object across recompositions.
    IconButton(
        onClick = remember(pressOnBackCallback) { InvokePressOnBack(pressOnBackCallback) },
    ) {
        Icon(
            imageVector = Icons.Filled.ArrowBack,
            contentDescription = "Go Back"
        )
    }
}
