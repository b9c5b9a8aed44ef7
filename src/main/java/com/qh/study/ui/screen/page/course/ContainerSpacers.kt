package com.qh.study.ui.screen.page.course

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.windowInsetsBottomHeight
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Spacer items shared by the course list container: a fixed 50dp gap and a
 * gap matching the navigation bar height. Named apart from the class the compiler writes for
 * Container.kt.
 */
object ContainerSpacers {
    /**
     * Fixed 50dp gap that does not change with window insets.
     */
    internal val fixedGap: @Composable (LazyItemScope.() -> Unit) = {
        Spacer(Modifier.fillMaxWidth().height(50.dp))
    }
    /**
     * Height tracks the navigation bar inset, so items above it can scroll clear of the bar; it is
     * zero when no bar is drawn.
     */
    internal val navigationBarGap: @Composable (LazyItemScope.() -> Unit) = {
        Spacer(
            Modifier
                .fillMaxWidth()
                .windowInsetsBottomHeight(WindowInsets.navigationBars)
        )
    }
}
