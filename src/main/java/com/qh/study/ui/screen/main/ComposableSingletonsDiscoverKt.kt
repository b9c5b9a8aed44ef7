/*
 * Keeps fixed composable lambdas as static fields so callers reuse the same instances instead of
 * rebuilding them. Some are plain slot content, a search icon and a label. The others take
 * LazyItemScope as receiver and serve as lazy list item content: spacers, a blank placeholder and
 * loading indicators.
 */
package com.qh.study.ui.screen.main

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.qh.study.ui.compose.BlankItem
import com.qh.study.ui.compose.LoadingItem
import com.qh.study.ui.compose.LoadingView
import com.qh.study.ui.theme.mainColor

object ComposableSingletonsDiscoverKt {

    /**
     * The trailing color is the tint, an opaque gray; the second positional argument is the
     * content description.
     */
    @JvmField
    internal val searchIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.Search,
            "搜索",
            modifier = Modifier.width(22.dp),
            Color(0xFF888888)
        )
    }

    @JvmField
    internal val addPostLabel: @Composable () -> Unit = {
        Text(
            "提问",
            color = mainColor
        )
    }

    /**
     * The LazyItemScope receiver limits these lambdas to lazy list item content; this one adds a
     * 10dp horizontal gap.
     */
    @JvmField
    internal val channelRowSpacer: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.width(10.dp))
    }

    @JvmField
    internal val blankItem: @Composable LazyItemScope.() -> Unit = {
        BlankItem()
    }

    @JvmField
    internal val bottomSpacer: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(56.dp))
    }

    /**
     * Unlike loadingItem below, this passes fillMaxSize so LoadingView takes all the size the item
     * is given.
     */
    @JvmField
    internal val loadingView: @Composable LazyItemScope.() -> Unit = {
        LoadingView(Modifier.fillMaxSize())
    }

    @JvmField
    internal val loadingItem: @Composable LazyItemScope.() -> Unit = {
        LoadingItem()
    }
}
