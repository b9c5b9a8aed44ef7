/*
 * Turns paged posts into lazy list content for the discover feed. Each loaded post becomes a
 * PostItem. Likes go to viewModel.onLike with the post id and position. A tap builds an
 * ACTION_VIEW intent for PostActivity that carries a detail URL with the post id, and hands it to
 * onStartActivity instead of starting it here. After the spacer, the refresh and append load
 * states pick at most one loading or error row, and error rows retry through lazyItems.retry().
 */
package com.qh.study.ui.screen.main

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.itemContentType
import androidx.paging.compose.itemKey
import com.qh.study.model.Post
import com.qh.study.ui.compose.ErrorItem
import com.qh.study.ui.compose.PostItem
import com.qh.study.ui.main.MainViewModel
import com.qh.study.ui.post.PostActivity
import com.qh.study.ui.compose.LoadingItem

/**
 * Item order is fixed: posts, then an empty placeholder when there are none, then a 56dp bottom
 * spacer, then at most one status row.
 */
fun DiscoverPostList(
    lazyItems: LazyPagingItems<Post>, viewModel: MainViewModel, context: Context,onStartActivity:(intent: Intent) -> Unit
): LazyListScope.() -> Unit = {
    items(
        count = lazyItems.itemCount,
        key = lazyItems.itemKey(),
        contentType = lazyItems.itemContentType()
    ) { index ->
        val post = lazyItems[index]
        // A null entry is a slot whose data is not loaded yet, so that position draws nothing.
        if (post != null) {
            PostItem(
                item = post,
                onLike = { postID: Long, position: Int ->
                    viewModel.onLike(postID, position)
                },
                onClick = { postID: Long ->
                    onStartActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://red.study.example/detail/$postID"),
                            context,
                            PostActivity::class.java
                        )
                    )
                }
            )
        }
    }
    if (lazyItems.itemCount == 0) {
        // Zero items happens both while the first page is still loading and when it came back
        // empty.
        item(content = ComposableSingletonsDiscoverKt.blankItem)
    }
    item(content = ComposableSingletonsDiscoverKt.bottomSpacer)
    when {
        // Branches are tested in order, so refresh loading wins: with refresh Loading and append
        // Error, only the loading row appears.
        lazyItems.loadState.refresh is LoadState.Loading -> {
            item { LoadingItem() }
        }

        lazyItems.loadState.append is LoadState.Loading -> {
            item(content = ComposableSingletonsDiscoverKt.loadingItem)
        }

        // A refresh failure fills the full width and height, and a null localizedMessage shows as
        // an empty string.
        lazyItems.loadState.refresh is LoadState.Error -> {
            val e = lazyItems.loadState.refresh as LoadState.Error
            item {
                ErrorItem(
                    message = e.error.localizedMessage ?: "",
                    modifier = Modifier
                        .fillMaxWidth()
                        .fillMaxHeight(),
                    onRetry = { lazyItems.retry() }
                )
            }

        }

        // An append failure shows a compact error row below the posts already loaded.
        lazyItems.loadState.append is LoadState.Error -> {
            val e = lazyItems.loadState.append as LoadState.Error
            item {
                ErrorItem(
                    message = e.error.localizedMessage ?: "",
                    onRetry = { lazyItems.retry() }
                )
            }
        }
    }
}
