package com.qh.study.ui.screen.main

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import com.qh.study.model.Course
import com.qh.study.ui.compose.ErrorItem

class ChargePageErrorInline(
    private val loadError: LoadState.Error,
    private val pagingItems: LazyPagingItems<Course>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // No modifier is passed, leaving sizing to ErrorItem. A missing localized message shows
        // as empty; retry re-runs the failed load.
        ErrorItem(
            message = loadError.error.localizedMessage ?: "",
            onRetry = {
                pagingItems.retry()
            }
        )
    }
}
