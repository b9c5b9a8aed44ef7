/*
 * Builds the order list's lazy column rows from a paged Order source: one row per loaded order, a
 * blank row when the count is zero, then at most one status row chosen from the paging load state.
 * Refresh states are checked before append states, so a full-list spinner wins over a page-end
 * one. The counter and isLoading flag are shared with the caller and change across calls, so the
 * first finished refresh is skipped and a later one turns the loading flag off.
 */
package com.qh.study.ui.screen.mine

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.itemContentType
import androidx.paging.compose.itemKey

import com.qh.study.model.Order
import com.qh.study.ui.compose.ErrorItem

import kotlin.jvm.internal.Ref

private class MineOrderListContent(
    private val lazyItems: LazyPagingItems<Order>,
    private val counter: Ref.IntRef,
    private val isLoading: MutableState<Boolean>
) : (LazyListScope) -> Unit {
    override fun invoke(lazyColumn: LazyListScope) {
        lazyColumn.items(
            count = lazyItems.itemCount,
            key = lazyItems.itemKey(),
            contentType = lazyItems.itemContentType()
        ) {
            // Reading through lazyItems also tells paging which index was accessed, and that is
            // what triggers loading the next page near the end.
            OrderItem(lazyItems[it]!!)
        }

        // This row is added alongside any status row below, not instead of it, so an empty list
        // that is refreshing or has failed shows both.
        if (lazyItems.itemCount == 0) {
            lazyColumn.item(content = ComposableSingletonsCoinKt.blankItem)
        }

        with(lazyItems.loadState) {
            // Only the first matching branch runs; for example, refresh Loading with append Error
            // shows only loadingView.
            when {
                refresh is LoadState.Loading -> {
                    lazyColumn.item(content = ComposableSingletonsCoinKt.loadingView)
                }
                append is LoadState.Loading -> {
                    lazyColumn.item(content = ComposableSingletonsCoinKt.loadingItem)
                }
                // The first finished refresh is only counted; later ones clear the loading flag
                // A failed next page still reaches its error row below.
                refresh is LoadState.NotLoading && append !is LoadState.Error -> if (counter.element > 0) isLoading.value = false else counter.element++
                refresh is LoadState.Error -> {
                    val e = refresh as LoadState.Error
                    lazyColumn.item {
                        // Fills the parent so a failed refresh takes the whole list area; an
                        // error without a localized message shows an empty one.
                        ErrorItem(
                            message = e.error.localizedMessage ?: "",
                            modifier = Modifier.fillParentMaxSize(),
                            onRetry = { lazyItems.retry() }
                        )
                    }
                }
                // This branch is reached only when refresh is NotLoading, because the earlier
                // NotLoading branch lets an append error fall through to here.
                append is LoadState.Error -> {
                    val e = append as LoadState.Error
                    lazyColumn.item {
                        ErrorItem(
                            message = e.error.localizedMessage ?: "",
                            onRetry = { lazyItems.retry() },
                        )
                    }
                }
            }
        }
    }
}
