/*
 * Lazy-list item that reads the selected catalog tab index and hands it to AdvCompose.
 */
package com.qh.study.ui.screen.main

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

@Composable
fun LazyItemScope.SortScreenAdvItem(catalogTab: State<Int>) {
    AdvCompose(catalogTab.value)
}
