/*
 * Holds composable lambdas as fields of one object, so each is built once and the same instance is
 * reused wherever a screen passes it as a slot or a list item. The plain fields draw text and a
 * back icon, and the LazyItemScope fields render lazy-list rows for blank, spacing and loading
 * content. No field keeps any state.
 */
package com.qh.study.ui.screen.post

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBackIos
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.qh.study.ui.compose.BlankItem
import com.qh.study.ui.compose.LoadingItem
import com.qh.study.ui.compose.LoadingView
import com.qh.study.ui.theme.mainColor

@Suppress("unused")
object ComposableSingletonsMineKt {
    internal val title: @Composable () -> Unit = {
        Text(text = "我的提问", color = Color.Black, style = MaterialTheme.typography.subtitle1)
    }
    /**
     * Uses the auto-mirrored arrow, which flips to point the other way in right-to-left layouts;
     * it is 18 dp wide and black.
     */
    internal val backIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBackIos,
            contentDescription = "",
            modifier = Modifier.width(18.dp),
            tint = Color.Black
        )
    }
    internal val askText: @Composable () -> Unit = {
        Text(text = "提问", color = mainColor)
    }
    internal val blankItem: @Composable LazyItemScope.() -> Unit = {
        BlankItem()
    }

    /**
     * An empty row that is 56 dp tall.
     */
    internal val spacerItem: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(56.dp))
    }
    /**
     * fillMaxSize fills the item's cross axis, but a lazy list gives an unbounded constraint along
     * its scroll direction, so LoadingView decides its own size on that axis.
     */
    internal val loadingView: @Composable LazyItemScope.() -> Unit = {
        LoadingView(Modifier.fillMaxSize())
    }
    /**
     * Renders LoadingItem as a lazy-list row.
     */
    internal val loadingItem: @Composable LazyItemScope.() -> Unit = {
        LoadingItem()
    }


}
