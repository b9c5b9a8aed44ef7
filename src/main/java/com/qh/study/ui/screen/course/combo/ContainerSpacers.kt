/*
 * Two reusable lazy-list item bodies that insert blank, full-width vertical space: one is a fixed
 * 50 dp gap, the other is as tall as the bottom navigation bar inset. The second one therefore has
 * zero height when the system reports no navigation bar.
 */
package com.qh.study.ui.screen.course.combo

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

internal object ContainerSpacers {
    @JvmField
    internal val fixedGap: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier
            .fillMaxWidth()
            .height(50.dp))
    }
    @JvmField
    internal val navigationBarGap: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier
            .fillMaxWidth()
            .windowInsetsBottomHeight(WindowInsets.navigationBars));
    }

}
