/*
 * Lazy-list item that only calls MineVip with the view model it received at construction.
 */
package com.qh.study.ui.screen.main

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.qh.study.ui.main.MainViewModel

/**
 * Zeigt den VIP-Status an.
 */
internal class MineScreenVipItem(
    private val viewModel: MainViewModel
) {

    @Composable
    fun LazyItemScope.Content() {
        MineVip(viewModel)
    }
}
