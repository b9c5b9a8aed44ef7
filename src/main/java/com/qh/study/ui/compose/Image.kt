/*
 * Shows a remote image full screen inside a Compose dialog, loading it through Coil's
 * rememberAsyncImagePainter. One onDismiss callback serves both the dialog's dismiss request and a
 * tap anywhere on the black box. The caller decides whether the dialog is shown.
 */
package com.qh.study.ui.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import coil.compose.rememberAsyncImagePainter

/**
 * One image over a black screen; a tap or back closes it.
 */
@Composable
fun FullScreenImage(url: String, onDismiss: () -> Unit) {
    // usePlatformDefaultWidth false lets fillMaxSize reach the window edges instead of stopping at
    // the dialog's default width.
    Dialog(onDismissRequest = onDismiss, properties = DialogProperties(usePlatformDefaultWidth = false)) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Black)
                .clickable(onClick = onDismiss),
            contentAlignment = Alignment.Center
        ) {
            Image(
                painter = rememberAsyncImagePainter(url),
                contentDescription = "",
                modifier = Modifier.fillMaxWidth(),
                contentScale = ContentScale.FillWidth
            )
        }
    }
}
