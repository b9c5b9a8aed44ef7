/*
 * Holds the logout flow's composable lambdas as fields of one object, so each use passes the same
 * lambda instance instead of building a new one on every recomposition. The agree, confirm and
 * spacer fields take their lambdas from other values; the policy fields define theirs here, giving
 * a screen title, a back-arrow icon and a web page body.
 */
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

object ComposableSingletonsLogoutKt {

    internal val agreeTitle: @Composable (() -> Unit) = logoutAgreeTitle

    internal val agreeBackIcon: @Composable (() -> Unit) = logoutAgreeBackIcon

    /**
     * Its receiver is LazyItemScope, so it can only be called from within a lazy list item.
     */
    internal val topSpacer: @Composable (LazyItemScope.() -> Unit) = logoutTopSpacer

    internal val confirmTitle: @Composable (() -> Unit) = logoutConfirmTitle

    internal val confirmBackIcon: @Composable (() -> Unit) = logoutConfirmBackIcon

    internal val policyTitle: @Composable (() -> Unit) = {
        Text("注销协议", style = MaterialTheme.typography.subtitle1, color = Color.Black)
    }

    internal val policyBackIcon: @Composable (() -> Unit) = {
        Icon(
            modifier = Modifier.width(18.dp),
            imageVector = Icons.Filled.ArrowBackIos,
            contentDescription = "",
            tint = Color.Black
        )
    }

    /**
     * The PaddingValues argument goes unused, so the web view is sized by fillMaxSize alone.
     */
    internal val policyContent: @Composable ((PaddingValues) -> Unit) = {
        WebView(Modifier.fillMaxSize(), "https://docs.example/app/logout.html")
    }
}
