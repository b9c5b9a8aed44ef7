/*
 * Body of the post detail screen's scaffold. Given the scaffold's inner padding, it lays out a
 * padded LazyColumn whose items are built by PostDetailListContent. It only carries the screen's
 * shared state through. The header, reply rows and prompts write to these same state objects, so
 * the caller must hand in the instances its dialogs and image preview observe. Because it is a
 * class with a composable invoke, one instance can stand wherever content taking PaddingValues is
 * expected.
 */
package com.qh.study.ui.screen.post

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.paging.compose.LazyPagingItems
import com.qh.study.model.Post
import com.qh.study.model.PostReply
import com.qh.study.ui.post.PostViewModel

internal class PostDetailPaddingContent(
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
) {
    @Composable
    operator fun invoke(paddingValues: PaddingValues) {
        // The list builder is created again on each recomposition. It holds only references, so
        // every read and write still lands on the caller's states.
        LazyColumn(
            modifier = Modifier.padding(paddingValues),
            content = PostDetailListContent(
                lazyItems = lazyItems,
                postState = postState,
                imgUrlState = imgUrlState,
                imgShowState = imgShowState,
                countState = countState,
                viewModel = viewModel,
                canReplyState = canReplyState,
                replyIdState = replyIdState,
                isAdoptState = isAdoptState,
                delReply = delReply,
                openDialog = openDialog,
                canViewState = canViewState,
                coinDialog = coinDialog
            )
        )
    }
}
