/*
 * Shows a course-log paging error that fills the whole list viewport, with a retry that asks the
 * paged items to reload.
 */
package com.qh.study.ui.screen.mine

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import com.qh.study.model.CourseLog
import com.qh.study.ui.compose.ErrorItem

class GiftCourseListErrorItem(
        private val error: LoadState.Error,
        private val items: LazyPagingItems<CourseLog>
) {

    @Composable
    operator fun invoke(
            scope: LazyItemScope
    ) {
        // The LazyItemScope receiver is needed because fillParentMaxSize is a member of that
        // scope; it stretches the error to the list's full width and height.
        with(scope) {
            ErrorItem(
                    error.error.localizedMessage ?: "",
                    modifier = Modifier.fillParentMaxSize(),
                    onRetry = items::retry
            )
        }
    }
}
