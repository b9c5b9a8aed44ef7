package com.qh.study.ui.compose

import android.webkit.WebViewClient
import android.widget.TextView
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.text.HtmlCompat

/**
 * A web page inside the app; links open in the same view.
 */
@Composable
fun WebView(modifier: Modifier = Modifier, url: String) {
    AndroidView(
        factory = { context ->
            android.webkit.WebView(context).apply {
                settings.javaScriptEnabled = true
                settings.domStorageEnabled = true
                webViewClient = WebViewClient()
                loadUrl(url)
            }
        },
        modifier = modifier,
        update = { if (it.url != url) it.loadUrl(url) }
    )
}

/**
 * Rich text from an HTML fragment (course info, reply content).
 */
@Composable
fun HtmlView(html: String, modifier: Modifier = Modifier) {
    AndroidView(
        factory = { context -> TextView(context) },
        modifier = modifier,
        update = { it.text = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_COMPACT) }
    )
}
