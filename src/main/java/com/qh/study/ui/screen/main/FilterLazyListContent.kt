/*
 * Fills a lazy column from paged courses: one row per loaded course, an empty-list row, a fixed
 * spacer, then at most one footer picked from the paging load state. The class is itself the
 * LazyListScope builder. It shares a loading flag and a counter with its caller. The counter lets
 * the first NotLoading refresh pass by, so only a later one clears the flag, and only a cleared
 * flag lets the empty row show. Both error footers retry through the same paging items.
 */
package com.qh.study.ui.screen.main

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.itemContentType
import androidx.paging.compose.itemKey

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.qh.study.model.Course
import com.qh.study.ui.compose.CourseItem
import com.qh.study.ui.compose.EmptyItem
import com.qh.study.ui.compose.ErrorItem

import kotlin.jvm.internal.Ref

internal class FilterLazyListContent(
    private val lazyItems: LazyPagingItems<Course>,
    private val isLoadingState: MutableState<Boolean>,
    private val counter: Ref.IntRef,
) : Function1<LazyListScope, Unit> {

    override fun invoke(lazyColumn: LazyListScope) {
        lazyColumn.items(
            lazyItems.itemCount,
            lazyItems.itemKey(),
            lazyItems.itemContentType(),
        ) { index ->
            val course = lazyItems[index] ?: return@items
            CourseCard(modifier = Modifier.padding(vertical = 8.dp), course = course)
        }

        // Needs the loading flag to be false, so a list that is still empty during its first load
        // shows no empty row.
        if (!isLoadingState.value && lazyItems.itemCount == 0) {
            lazyColumn.item {
                EmptyItem()
            }
        }

        // Added on every pass, so it always sits below the course rows and above any footer.
        lazyColumn.item {
            Box(modifier = Modifier.height(46.dp))
        }

        when {
            // The first matching branch wins, so if refresh is Loading and append is Error, only
            // the full loading view is shown.
            lazyItems.loadState.refresh is LoadState.Loading -> {
                lazyColumn.item(content = filterLoadingView)
            }

            lazyItems.loadState.append is LoadState.Loading -> {
                lazyColumn.item(content = filterLoadingItem)
            }

            // A failed next page still reaches its error row below.
            lazyItems.loadState.refresh is LoadState.NotLoading && lazyItems.loadState.append !is LoadState.Error -> {
                // The first NotLoading refresh is the initial state; only a later one clears the loading flag.
                if (counter.element > 0) {
                    isLoadingState.value = false
                } else {
                    // Runs at most once: after it the counter is 1, so every later pass takes the
                    // branch above.
                    counter.element++
                }
            }

            // Checked before append errors, so a failed refresh shows the full-viewport error even
            // when append has also failed.
            lazyItems.loadState.refresh is LoadState.Error -> {
                val error = lazyItems.loadState.refresh as LoadState.Error
                lazyColumn.item {
                    RefreshError(error.error) {
                        lazyItems.retry()
                    }
                }
            }

            lazyItems.loadState.append is LoadState.Error -> {
                val error = lazyItems.loadState.append as LoadState.Error
                lazyColumn.item {
                    AppendError(error.error) {
                        lazyItems.retry()
                    }
                }
            }
        }
    }
}

/**
 * One course row of the list.
 */
@Composable
private fun CourseCard(modifier: Modifier, course: Course) {
    Box(modifier = modifier) {
        CourseItem(course = course)
    }
}

/**
 * A failed first load: the error fills the list's viewport.
 */
@Composable
private fun LazyItemScope.RefreshError(error: Throwable, retry: () -> Unit) {
    // A null localized message is shown as an empty message.
    ErrorItem(message = error.localizedMessage ?: "", modifier = Modifier.fillParentMaxSize(), onRetry = retry)
}

/**
 * A failed next page: one row under the loaded courses.
 */
@Composable
private fun AppendError(error: Throwable, retry: () -> Unit) {
    ErrorItem(message = error.localizedMessage ?: "", onRetry = retry)
}
