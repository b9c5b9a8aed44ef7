/*
 * Supplies fixed composable bodies for a search screen: a grey search icon and four lazy-list
 * items (blank, 56 dp spacer, full-size loading view, loading row). As top-level vals, each lambda
 * is created once and shared by every caller.
 */
package com.qh.study.ui.screen.post

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.qh.study.ui.compose.BlankItem
import com.qh.study.ui.compose.LoadingItem
import com.qh.study.ui.compose.LoadingView

/**
 * A null contentDescription leaves the icon unannounced by accessibility services, and the fixed
 * grey tint ignores the theme.
 */
internal val searchIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Filled.Search,
        contentDescription = null,
        tint = Color(0xFF999999)
    )
}

internal val blankItem: @Composable LazyItemScope.() -> Unit = {
    BlankItem()
}

internal val spacerItem: @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.height(56.dp))
}

/**
 * fillMaxSize can only fill the space the lazy list grants this item.
 */
internal val loadingView: @Composable LazyItemScope.() -> Unit = {
    LoadingView(Modifier.fillMaxSize())
}

internal val loadingItem: @Composable LazyItemScope.() -> Unit = {
    LoadingItem()
}
