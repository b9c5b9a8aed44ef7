/*
 * Supplies a lazy-list item that shows the shared LoadingItem composable from the ui.compose
 * package.
 */
package com.qh.study.ui.screen.main

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.qh.study.ui.compose.LoadingItem

internal object HomeLambda10 {
    @Composable
    fun LazyItemScope.Content() {
        LoadingItem()
    }
}
