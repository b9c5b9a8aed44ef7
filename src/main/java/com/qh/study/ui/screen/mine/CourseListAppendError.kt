/*
 * Draws the row shown when loading another page of courses fails. It wraps the shared ErrorItem so
 * the list can call it with its item scope.
 */
package com.qh.study.ui.screen.mine

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import com.qh.study.model.Course
import com.qh.study.ui.compose.ErrorItem

class CourseListAppendError(
        private val error: LoadState.Error,
        private val items: LazyPagingItems<Course>
) {
    /**
     * The scope is entered, but no fill modifier is passed, so the row keeps ErrorItem's own size.
     */
    @Composable
    operator fun invoke(scope: LazyItemScope) = with(scope) {
        // A missing localized message shows as empty; onRetry re-runs the failed load.
        ErrorItem(
                error.error.localizedMessage ?: "",
                onRetry = items::retry
        )
    }
}
