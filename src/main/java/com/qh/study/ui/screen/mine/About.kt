/*
 * Renders an about screen with a top bar holding a title and a back arrow. Tapping the arrow calls
 * the caller-supplied pressOnBack, so the caller decides what going back means.
 */
package com.qh.study.ui.screen.mine

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
fun AboutScreen(
    pressOnBack: () -> Unit,
) {
    // The top bar is padded below the status bar, fixed at 40dp high, white, and flat because its
    // elevation is zero.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("关于") },
                modifier = Modifier
                    .statusBarsPadding()
                    .height(40.dp),
                navigationIcon = {
                    IconButton(onClick = { pressOnBack() }) {
                        // Because contentDescription is null, accessibility services give this
                        // back icon no spoken label.
                        Icon(Icons.Filled.ArrowBack, contentDescription = null)
                    }
                },
                backgroundColor = Color.White,
                elevation = 0.dp,
            )
        },
        bottomBar = {},
    ) {

    }
}
