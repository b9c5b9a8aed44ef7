/*
 * Defines the user agreement body, a WebView that fills all available space and loads the hosted
 * agreement page.
 */
package com.qh.study.ui.screen.login

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.qh.study.ui.compose.WebView

/**
 * Stored in ComposableSingletonsUserAgreementKt.content for the screen's content slot.
 */
val UserAgreementContent: @Composable (PaddingValues) -> Unit =
    @Composable { contentPadding ->
        WebView(
            modifier = Modifier.fillMaxSize(),
            url = "https://oss.sample-school.example/app/agree.html"
        )
    }
