/*
 * Builds a post search screen: a top bar with a back arrow and a text field wired to the view
 * model's onSearch, over a lazy list of paged posts collected from viewModel.postList. After the
 * posts, Paging load states pick at most one trailing row: a spinner for a refresh, a load-more
 * row for an append, or an error row with retry. An empty placeholder appears only after the local
 * isLoading flag has been cleared by the load-state branch, which needs NotLoading refresh seen on
 * a pass after counter was bumped. Tapping a post opens PostActivity with a detail URI, and likes
 * are forwarded to the view model.
 */
package com.qh.study.ui.screen.post

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Scaffold
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBackIos
import androidx.compose.material.icons.filled.Search
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.paging.LoadState
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.paging.compose.itemContentType
import androidx.paging.compose.itemKey
import com.qh.study.ui.compose.CustomTextField
import com.qh.study.ui.compose.EmptyItem
import com.qh.study.ui.compose.ErrorItem
import com.qh.study.ui.compose.LoadMoreItem
import com.qh.study.ui.compose.LoadingItem
import com.qh.study.ui.compose.PostItem
import com.qh.study.ui.post.PostActivity
import com.qh.study.ui.post.PostViewModel
import com.qh.study.utils.UrlKeys

/**
 * pressOnBack is invoked only from the back arrow's click; the view model supplies the paged
 * posts, the search callback and the like handler.
 */
@Composable
fun SearchPostScreen(
    viewModel: PostViewModel,
    pressOnBack: () -> Unit
) {
    val context = LocalContext.current
    // itemCount and loadState of these items drive every row the list adds after the posts.
    val lazyItems = viewModel.postList.collectAsLazyPagingItems()
    // Starts true so EmptyItem stays hidden until the NotLoading branch below clears it.
    var isLoading by remember { mutableStateOf(true) }
    // The first NotLoading refresh is skipped before the empty state may be shown
    var counter by remember { mutableIntStateOf(0) }
    Scaffold(
        topBar = {
            Column(
                Modifier.background(color = Color.White),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Box(
                    contentAlignment = Alignment.TopStart
                ) {
                    // A 1dp spacer given status bar padding keeps the search row below the system
                    // status bar.
                    Spacer(Modifier.statusBarsPadding().height(1.dp))
                }
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(40.dp)
                        .padding(horizontal = 8.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        imageVector = Icons.Filled.ArrowBackIos,
                        "",
                        modifier = Modifier
                            .width(18.dp)
                            .clickable { pressOnBack() },
                        tint = Color.Black
                    )
                    // Passes viewModel::onSearch so the field's text reaches the view model;
                    // RoundedCornerShape(50) turns the grey background into a pill.
                    CustomTextField(
                        Modifier
                            .background(color = Color(0xFFEFEFEF), shape = RoundedCornerShape(50))
                            .padding(4.dp)
                            .height(20.dp),
                        null,
                        { Icon(imageVector = Icons.Filled.Search, contentDescription = "") },
                        "搜索",
                        10.sp,
                        viewModel::onSearch
                    )
                }
            }
        },
        backgroundColor = Color(0xFFFAFAFA)
    ) { paddingValues ->
        LazyColumn(
            contentPadding = PaddingValues(8.dp, 8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Reading lazyItems[idx] also tells Paging which position is shown, which is what
            // triggers append loads; an index whose entry is still null renders nothing.
            items(
                count = lazyItems.itemCount,
                key = lazyItems.itemKey(),
                contentType = lazyItems.itemContentType()
            ) { idx ->
                lazyItems[idx]?.let { item ->
                    PostItem(
                        item = item,
                        onLike = { postId, operaType -> viewModel.onPostLike(postId, operaType) },
                    ) {
                        // Explicit intent to PostActivity carrying a VIEW URI; for postId 42 the
                        // URI is UrlKeys.KEY_RED followed by /detail/42.
                        val intent = Intent(
                            Intent.ACTION_VIEW, Uri.parse(UrlKeys.KEY_RED + "/detail/${item.postId}"),
                            context, PostActivity::class.java
                        )
                        ContextCompat.startActivity(context, intent, null)
                    }
                }
            }
            if (!isLoading && lazyItems.itemCount == 0) {
                item { EmptyItem() }

            }
            // Fixed 48dp gap after the posts; any loading or error row chosen below is placed
            // after it.
            item { Spacer(modifier = Modifier.height(48.dp)) }

            lazyItems.loadState.run {
                // Branches are tested in order and at most one adds a row, so a refresh in
                // progress wins over an append and an initial load shows LoadingItem rather than
                // LoadMoreItem.
                when {
                    refresh is LoadState.Loading -> {
                        item { LoadingItem() }
                    }

                    append is LoadState.Loading -> {
                        item { LoadMoreItem() }

                    }

                    // isLoading turns false only on a NotLoading refresh seen after counter was
                    // already bumped; the first one just increments it. A failed next page still
                    // reaches its error row below.
                    refresh is LoadState.NotLoading && append !is LoadState.Error -> {
                        // For example, the first pass with refresh NotLoading moves counter from 0
                        // to 1 and leaves the flag; a later pass with the same states finds
                        // counter 1, sets isLoading false, and EmptyItem can then appear if
                        // itemCount is 0.
                        if (counter > 0) {
                            isLoading = false
                        } else counter += 1
                    }

                    refresh is LoadState.Error -> {
                        // The cast holds because this branch is reached only when refresh is
                        // LoadState.Error.
                        val e = lazyItems.loadState.refresh as LoadState.Error
                        item {
                            // Full-size error for a failed refresh; a null localizedMessage
                            // becomes an empty message, and the click asks Paging to rerun the
                            // failed load.
                            ErrorItem(
                                message = e.error.localizedMessage ?: "",
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .fillMaxHeight()
                            ) {
                                lazyItems.retry()
                            }
                        }
                    }

                    // Reached with refresh NotLoading and append Error: the NotLoading branch
                    // excludes append errors and the previous branch needs a refresh error, so
                    // this row lands under the loaded posts.
                    append is LoadState.Error -> {
                        val e = lazyItems.loadState.append as LoadState.Error
                        item {
                            // Compact error row without fill modifiers, since posts are already on
                            // screen; retry reruns the failed page load.
                            ErrorItem(
                                message = e.error.localizedMessage ?: ""
                            ) {
                                lazyItems.retry()
                            }
                        }
                    }
                }
            }
        }
    }
}
