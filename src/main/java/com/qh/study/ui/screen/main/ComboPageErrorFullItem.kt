package com.qh.study.ui.screen.main

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import com.qh.study.model.Combo
import com.qh.study.ui.compose.ErrorItem

class ComboPageErrorFullItem(
    private val loadError: LoadState.Error,
    private val pagingItems: LazyPagingItems<Combo>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // Sized to fill the parent list's viewport rather than wrapping content. An error without
        // a localized message shows an empty one.
        ErrorItem(
            message = loadError.error.localizedMessage ?: "",
            modifier = with(scope) { Modifier.fillParentMaxSize() },
            onRetry = {
                pagingItems.retry()
            }
        )
    }
}
