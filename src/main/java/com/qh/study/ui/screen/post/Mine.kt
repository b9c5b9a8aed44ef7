/*
 * Shows the current user's posts as a paged list, read from the view model's mineList flow, under
 * a white top bar. Each loaded post is drawn with PostItem. Likes go to viewModel.onPostLike.
 * Tapping a post, or the bar's create button, starts PostActivity with a view intent whose URI
 * begins with UrlKeys.KEY_RED. After the posts come an empty-state message, a spacer and at most
 * one status row, which is picked from the refresh and append load states.
 */
package com.qh.study.ui.screen.post

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Create
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.paging.LoadState
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.paging.compose.itemContentType
import androidx.paging.compose.itemKey
import com.qh.study.model.Post
import com.qh.study.ui.compose.ErrorItem
import com.qh.study.ui.compose.PostItem
import com.qh.study.ui.post.PostActivity
import com.qh.study.ui.post.PostViewModel
import com.qh.study.utils.UrlKeys

@Composable
fun MinePostScreen(viewModel: PostViewModel, pressOnBack: () -> Unit) {
    val context = LocalContext.current
    // Collecting here ties the paging flow to this composition, so the list recomposes as pages
    // arrive. Reading posts[pos] below also tells paging which index is on screen, which lets it
    // fetch the next page.
    val posts = viewModel.mineList.collectAsLazyPagingItems()
    Scaffold(topBar = {
        Column(modifier = Modifier.background(Color.White), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            Box(contentAlignment = Alignment.TopStart) {
                // The one-dp spacer picks up status-bar padding, so the app bar sits below the
                // status bar while the white column fills the space behind it.
                Spacer(modifier = Modifier
                    .statusBarsPadding()
                    .height(1.dp))
            }
            TopAppBar(title = { Text("我的发表") }, modifier = Modifier.height(40.dp), navigationIcon = {
                IconButton(onClick = {
                    pressOnBack()
                }) { Icon(Icons.Filled.ArrowBack, contentDescription = "返回") }
            }, actions = {
                IconButton(onClick = {
                    ContextCompat.startActivity(context, Intent(Intent.ACTION_VIEW, Uri.parse(UrlKeys.KEY_RED + "/add"), context, PostActivity::class.java), null)
                }) { Icon(Icons.Default.Create, "") }
            }, backgroundColor = Color.White, elevation = 0.dp)
        }
    }, backgroundColor = Color(0xFFFAFAFA)) {
        LazyColumn(verticalArrangement = Arrangement.spacedBy(8.dp), contentPadding = PaddingValues(8.dp, 8.dp)) {
            items(posts.itemCount, posts.itemKey(), posts.itemContentType()) { pos ->
                val post = posts[pos]
                // An index whose page has not loaded yet returns null, so nothing is drawn for it.
                post?.let {
                    PostItem(item = it, onLike = { id, operaType ->
                        viewModel.onPostLike(id, operaType)
                    }, onClick = { id: Long ->
                        ContextCompat.startActivity(context, Intent(Intent.ACTION_VIEW, Uri.parse(UrlKeys.KEY_RED + "/detail/$id"), context, PostActivity::class.java), null)
                    })
                }
            }
            // itemCount is also zero during the first refresh, so this message can show together
            // with the refreshing row below.
            if (posts.itemCount == 0) {
                item {
                    Column(Modifier.padding(10.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                        Text("暂无帖子")
                    }
                }
            }
            // This is 80dp of blank space after the posts, so any status row appears below that
            // gap.
            item {
                Spacer(Modifier.height(80.dp))
            }
            // The checks run in order: refresh loading, then append loading, then refresh error,
            // then append error. Only the first match adds a row. For example, with refresh
            // NotLoading and append Error, only the last branch shows an ErrorItem.
            if (posts.loadState.refresh is LoadState.Loading) {
                item {
                    Column(Modifier.padding(10.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                        Text("正在刷新...")
                    }
                }
            } else if (posts.loadState.append is LoadState.Loading) {
                item {
                    Column(Modifier.padding(10.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                        Text("正在加载...")
                    }
                }
            } else if (posts.loadState.refresh is LoadState.Error) {
                // An explicit cast is needed because Kotlin cannot smart-cast the library's
                // loadState.refresh property.
                val e = posts.loadState.refresh as LoadState.Error
                item {
                    // A null localizedMessage becomes an empty string. retry() runs the failed
                    // load again.
                    ErrorItem(message = e.error.localizedMessage ?: "", Modifier.fillMaxWidth().fillMaxHeight(), onRetry = {
                        posts.retry()
                    })
                }
            } else if (posts.loadState.append is LoadState.Error) {
                val e = posts.loadState.append as LoadState.Error
                item {
                    ErrorItem(message = e.error.localizedMessage ?: "", onRetry = {
                        posts.retry()
                    })
                }
            }
        }
    }
}
