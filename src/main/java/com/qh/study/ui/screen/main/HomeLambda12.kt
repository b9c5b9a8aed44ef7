/*
 * Supplies a lazy-list item holding only a 5dp vertical Spacer; Content extends LazyItemScope, so
 * it is callable only inside lazy list content.
 */
package com.qh.study.ui.screen.main

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object HomeLambda12 {
    @Composable
    fun LazyItemScope.Content() {
        Spacer(Modifier.height(5.dp))
    }
}
