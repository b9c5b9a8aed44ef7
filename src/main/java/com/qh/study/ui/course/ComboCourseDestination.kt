/*
 * Shows the combo course screen for a navigation entry, first passing the entry's "id" argument
 * and the "comboCourse" page type to the shared view model.
 */
package com.qh.study.ui.course

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import com.qh.study.ui.screen.page.ComboCourseScreen

class ComboCourseDestination(
    private val viewModel: PageViewModel,
    private val pressOnBack: () -> Unit
) {
    @Composable
    operator fun invoke(it: NavBackStackEntry) {
        // Without arguments or an "id" string, nothing is composed.
        it.arguments?.getString("id")?.let { id ->
            viewModel.setPageId(id, "comboCourse")
            val onBack = remember(pressOnBack) { { pressOnBack() } }
            ComboCourseScreen(viewModel, onBack)
        }
    }
}
