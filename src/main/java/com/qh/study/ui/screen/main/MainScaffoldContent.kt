/*
 * Picks the screen for the selected bottom tab and draws it inside a Box padded by the scaffold's
 * PaddingValues, so the body stays clear of the bars.
 */
package com.qh.study.ui.screen.main

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.qh.study.ui.main.MainViewModel

/**
 * The body of the selected bottom tab, kept clear of the bottom bar.
 */
@Composable
fun MainScaffoldContent(
    paddingValues: PaddingValues,
    selectedTab: StudyHomeTab,
    viewModel: MainViewModel,
    selectFilter: (String, String) -> Unit,
    selectFeedback: () -> Unit,
    selectActivity: (String) -> Unit
) {
    Box(modifier = Modifier.padding(paddingValues)) {
        // Each tab gets the same MainViewModel but only its own callback, and the other two
        // callbacks go unused for that tab.
        when (selectedTab) {
            StudyHomeTab.HOME -> HomeScreen(viewModel = viewModel, selectActivity = selectActivity)
            StudyHomeTab.Catalog -> SortScreen(viewModel = viewModel, selectFilter = selectFilter)
            StudyHomeTab.MINE -> MineScreen(viewModel = viewModel, selectFeedback = selectFeedback)
        }
    }
}
