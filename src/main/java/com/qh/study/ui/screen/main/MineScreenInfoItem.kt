/*
 * Lazy-list item that only delegates to MineInfo, passing on the view model held since
 * construction; it adds no layout of its own.
 */
package com.qh.study.ui.screen.main

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.qh.study.ui.main.MainViewModel

/**
 * Zeigt die Kontoinformationen an.
 */
internal class MineScreenInfoItem(
    private val viewModel: MainViewModel
) {

    @Composable
    fun LazyItemScope.Content() {
        MineInfo(viewModel)
    }
}
