/*
 * Shows a web page in a Scaffold, with a flat white top bar whose back button only calls
 * pressOnBack and a body that is a WebView loading the decoded url.
 */
package com.qh.study.ui.screen.main

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.qh.study.ui.compose.WebView

import java.net.URLDecoder

/**
 * Full-screen page for url, under a 40dp bar (back button, "热门活动") below the status bar.
 */
@Composable
fun HotActivity(
    url: String,
    pressOnBack: () -> Unit
) {
    // The content lambda ignores the Scaffold's inner padding and lets the WebView take the full
    // size of the body slot.
    Scaffold(
        topBar = {
            TopAppBar(
                modifier = Modifier
                    .statusBarsPadding()
                    .height(40.dp),
                title = ComposableSingletonsActivityKt.title,
                navigationIcon = {
                    IconButton(onClick = { pressOnBack() }, content = ComposableSingletonsActivityKt.backIcon)
                },
                backgroundColor = Color.White,
                elevation = 0.dp
            )
        }) {
        // The url comes in percent-encoded and is decoded as UTF-8 before loading, so "%2F"
        // becomes "/" and a literal "+" becomes a space.
        WebView(
            modifier = Modifier.fillMaxSize(),
            url = URLDecoder.decode(url, "utf-8")
        )
    }
}
