package com.qh.study.ui.screen.post

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.itemContentType
import androidx.paging.compose.itemKey
import com.qh.study.model.Post
import com.qh.study.model.PostReply
import com.qh.study.ui.post.PostViewModel

/**
 * Builds the detail list. Rows appear in the order added: header, body, divider, count, reply
 * input, replies, a status row, a load row, then the bottom spacer.
 */
internal class PostDetailListContent(
    private val lazyItems: LazyPagingItems<PostReply>,
    private val postState: State<Post?>,
    private val imgUrlState: MutableState<String>,
    private val imgShowState: MutableState<Boolean>,
    private val countState: State<Int>,
    private val viewModel: PostViewModel,
    private val canReplyState: State<Boolean?>,
    private val replyIdState: MutableLongState,
    private val isAdoptState: MutableState<Boolean>,
    private val delReply: MutableState<Boolean>,
    private val openDialog: MutableState<Boolean>,
    private val canViewState: State<Boolean>,
    private val coinDialog: MutableState<Boolean>
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        scope.item {
            PostHeaderContent(postState, imgUrlState, imgShowState)
        }
        scope.item {
            PostBodyContent(postState)
        }
        scope.item {
            HorizontalDivider()
        }
        scope.item {
            ReplyCountContent(countState)
        }
        scope.item {
            ReplyInputContent(viewModel, canReplyState)
        }
        // Keys and content types come from the paging items so rows keep their identity as pages
        // arrive. itemCount counts only loaded replies.
        scope.items(
            lazyItems.itemCount,
            key = lazyItems.itemKey(),
            contentType = lazyItems.itemContentType()
        ) { index ->
            ReplyItemsContent(
                index = index,
                lazyItems = lazyItems,
                replyIdState = replyIdState,
                isAdoptState = isAdoptState,
                viewModel = viewModel,
                imgUrlState = imgUrlState,
                imgShowState = imgShowState,
                delReply = delReply,
                openDialog = openDialog
            )
        }
        when {
            // 空白状态：没有回复
            postState.value?.postType == 0 && lazyItems.itemCount == 0 -> {
                // A null post matches neither branch, so nothing is added until it loads.
                scope.item {
                    EmptyContent()
                }
            }
            // For postType 1, the coin prompt takes priority. The empty message shows only once
            // the post is viewable.
            postState.value?.postType == 1 -> {
                when {
                    !canViewState.value -> {
                        scope.item {
                            CoinPromptContent(coinDialog)
                        }
                    }

                    lazyItems.itemCount == 0 -> {
                        scope.item {
                            EmptyContent()
                        }
                    }
                }
            }
        }
        when {
            // 首次加载状态
            lazyItems.loadState.refresh is LoadState.Loading -> {
                // Only the first matching state adds a row: refresh loading, then append loading,
                // then refresh error, then append error.
                scope.item {
                    LoadingContent()
                }
            }
            // 底部加载更多状态
            lazyItems.loadState.append is LoadState.Loading -> {
                scope.item {
                    AppendLoadingContent()
                }
            }
            // 加载错误状态
            lazyItems.loadState.refresh is LoadState.Error -> {
                // Explicit cast, because Kotlin does not smart-cast a property declared in another
                // module.
                val e = lazyItems.loadState.refresh as LoadState.Error
                scope.item {
                    LoadErrorContent(e, lazyItems)
                }
            }
            // 底部加载更多错误状态
            lazyItems.loadState.append is LoadState.Error -> {
                val e = lazyItems.loadState.append as LoadState.Error
                scope.item {
                    AppendErrorContent(e, lazyItems)
                }
            }
        }
        // Keeps the last row clear of the navigation bar.
        scope.item {
            Spacer(modifier = Modifier.navigationBarsPadding())
        }
    }
}
