package com.qh.study.ui.screen.account

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBackIos
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.qh.study.ui.compose.WebView

/**
 * Each lambda is held once in this object, so every read returns the same instance rather than a
 * new lambda per call.
 */
object ComposableSingletonsLogoutKt {

    internal val lambda_1: @Composable (() -> Unit) = logoutLambda1

    internal val lambda_2: @Composable (() -> Unit) = logoutLambda2

    internal val lambda_3: @Composable (LazyItemScope.() -> Unit) = logoutLambda3

    internal val lambda_4: @Composable (() -> Unit) = logoutLambda4

    internal val lambda_5: @Composable (() -> Unit) = logoutLambda5

    internal val lambda_6: @Composable (() -> Unit) = {
        Text("注销协议", style = MaterialTheme.typography.subtitle1, color = Color.Black)
    }

    /**
     * The icon width is fixed at 18dp and tinted black to match the title text.
     */
    internal val lambda_7: @Composable (() -> Unit) = {
        Icon(
            modifier = Modifier.width(18.dp),
            imageVector = Icons.Filled.ArrowBackIos,
            contentDescription = "",
            tint = Color.Black
        )
    }

    /**
     * The page fills all available space.
     */
    internal val lambda_8: @Composable ((PaddingValues) -> Unit) = {
        WebView(Modifier.fillMaxSize(), "https://docs.example/app/logout.html")
    }
}
