/*
 * Shows a Material Scaffold screen whose flat, white top bar carries the title 客服中心 and a back
 * icon, above one line of text. Navigation back is left to the caller.
 */
package com.qh.study.ui.screen.mine

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.qh.study.R

/**
 * pressOnBack runs on each tap of the back icon; the screen itself never pops navigation.
 */
@Composable
fun ServiceScreen(pressOnBack: () -> Unit) {
    // The top bar adds statusBarsPadding to sit below the system bar. Its icon uses
    // Color.Unspecified to keep the drawable's own colours. The content applies paddingValues so
    // the text is not drawn under the bar.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("客服中心") },
                modifier = Modifier
                    .statusBarsPadding()
                    .height(40.dp),
                navigationIcon = {
                    IconButton(
                        onClick = { pressOnBack() },
                        content = {
                            Icon(
                                painter = painterResource(R.mipmap.ic_login_back),
                                contentDescription = null,
                                tint = Color.Unspecified,
                                modifier = Modifier
                                    .height(26.dp)
                            )
                        }
                    )
                },
                backgroundColor = Color.White,
                elevation = 0.dp
            ) },
        content = { paddingValues ->
            Text(
                modifier = Modifier.padding(paddingValues),
                text = "Hello World Service"
            )
        }
    )
}
