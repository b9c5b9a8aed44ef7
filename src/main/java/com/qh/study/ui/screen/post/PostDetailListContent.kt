/*
 * Builds the post detail list. The post header, body, a divider, the reply count and the reply
 * input come first, then one row per paged reply. After them come a status row chosen from post
 * type and view permission, a paging load-state row and a bottom spacer. PostDetailListContent is
 * the LazyListScope builder, and the composables below each draw one kind of item. They write back
 * only through the MutableState objects passed in, such as the preview url and flag, the delete
 * dialog flags and the points dialog flag, which the enclosing screen observes. Retry requests go
 * straight to LazyPagingItems.
 */
package com.qh.study.ui.screen.post

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.itemContentType
import androidx.paging.compose.itemKey
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import com.qh.study.R
import com.qh.study.model.Post
import com.qh.study.model.PostReply
import com.qh.study.ui.compose.EmptyItem
import com.qh.study.ui.compose.ErrorItem
import com.qh.study.ui.compose.HtmlView
import com.qh.study.ui.compose.LoadMoreItem
import com.qh.study.ui.compose.LoadingItem
import com.qh.study.ui.compose.ReplyItem
import com.qh.study.ui.post.PostViewModel

/**
 * Holds references to the screen's shared states and adds the items in a fixed order each time the
 * list content is rebuilt. The status rows must follow the replies and the spacer must stay last.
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
        // The header and body items are always added, but they draw nothing while the post is
        // still null.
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
        // Each row reads lazyItems[index] rather than peeking, and that read is what lets paging
        // fetch further pages as rows come into view.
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
                // A null post matches no branch, so no status row is added. For postType 0 the
                // empty row shows whenever zero replies are counted, which also holds while the
                // first page is still loading.
                scope.item {
                    EmptyContent()
                }
            }
            // For postType 1, missing view permission adds the points prompt after any reply rows.
            // For example, 3 loaded replies and no permission give 3 rows plus the prompt. With
            // permission, the empty row shows only when there are no replies.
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
                // Branch order sets the priority, so at most one load-state row is added. For
                // example, refresh Loading together with append Error shows only the loading row,
                // and a refresh error wins over an append error.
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
                // The load state is read again here, so the type the when checked is asserted with
                // an explicit cast.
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
        // The final item is padded by the navigation bar inset so the last row is not hidden
        // behind it.
        scope.item {
            Spacer(modifier = Modifier.navigationBarsPadding())
        }
    }
}

/**
 * The post's author row, title and images; a tap on an image shows it full screen.
 */
@Composable
internal fun PostHeaderContent(
    postState: State<Post?>,
    imgUrlState: MutableState<String>,
    imgShowState: MutableState<Boolean>
) {
    // Nothing is drawn until the post has loaded.
    val post = postState.value ?: return
    Column(Modifier.fillMaxWidth().background(Color.White).padding(12.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // An empty avatar string falls back to the bundled avatar. Both variants clip a 30.dp
            // square with 15.dp corners, which makes them circular.
            if (post.avatar != "") {
                Image(
                    painter = rememberAsyncImagePainter(
                        ImageRequest.Builder(LocalContext.current)
                            .data(post.avatar + "?x-oss-process=image/resize,l_200").build()
                    ),
                    contentDescription = null,
                    contentScale = ContentScale.FillWidth,
                    modifier = Modifier.size(30.dp).clip(RoundedCornerShape(15.dp))
                )
            } else {
                Image(
                    painter = painterResource(R.mipmap.ic_avatar),
                    contentDescription = null,
                    modifier = Modifier.size(30.dp).clip(RoundedCornerShape(15.dp))
                )
            }
            Spacer(Modifier.width(5.dp))
            Text(post.nickname, style = TextStyle(color = Color(0xFF666666), fontSize = 13.sp))
        }
        Spacer(Modifier.height(8.dp))
        Text(post.postTitle, style = TextStyle(color = Color(0xFF333333), fontSize = 17.sp, fontWeight = FontWeight.Bold))
        Spacer(Modifier.height(8.dp))
        // Each post image is full width, and tapping it stores its URL and raises the preview flag
        // that the screen reads.
        post.imgList.forEach { img ->
            Image(
                painter = rememberAsyncImagePainter(ImageRequest.Builder(LocalContext.current).data(img).build()),
                contentDescription = null,
                contentScale = ContentScale.FillWidth,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 4.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .clickable {
                        imgUrlState.value = img
                        imgShowState.value = true
                    }
            )
        }
    }
}

/**
 * The post's text and its date.
 */
@Composable
internal fun PostBodyContent(postState: State<Post?>) {
    val post = postState.value ?: return
    Column(Modifier.fillMaxWidth().background(Color.White).padding(horizontal = 12.dp, vertical = 8.dp)) {
        // Newlines are turned into <br/> tags so that the text's line breaks survive as HTML
        // breaks.
        HtmlView(post.postContent.replace("\n", "<br/>"))
        Spacer(Modifier.height(8.dp))
        // Only the first ten characters of createdAt are shown, for example the date part of a
        // longer timestamp; a shorter string is shown whole.
        Text(post.createdAt.take(10), style = TextStyle(color = Color(0xFF888888), fontSize = 11.sp))
    }
}

/**
 * "共 n 个回复", n being the total the reply check answered.
 */
@Composable
internal fun ReplyCountContent(countState: State<Int>) {
    // A count of 0 or less hides the whole row, bullet included.
    if (countState.value > 0) {
        Row(
            modifier = Modifier.padding(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(
                modifier = Modifier
                    .width(5.dp)
                    .height(5.dp)
                    .clip(CircleShape)
                    .background(color = Color(0xFF5B9BDB))
            )
            Spacer(Modifier.width(5.dp))
            Text(
                text = "共 ${countState.value} 个回复",
                style = MaterialTheme.typography.caption,
                fontWeight = FontWeight.Bold,
            )
        }
    }
}

/**
 * The reply entry row, only where the server allows replying.
 */
@Composable
internal fun ReplyInputContent(viewModel: PostViewModel, canReplyState: State<Boolean?>) {
    // Null means replying is not known yet; it is handled like false, so the input stays hidden.
    if (canReplyState.value == true) {
        AddReply(viewModel)
    }
}

/**
 * One reply: like, image preview, delete (asks first) and adopt (closes adoption for the rest).
 */
@Composable
internal fun ReplyItemsContent(
    index: Int,
    lazyItems: LazyPagingItems<PostReply>,
    replyIdState: MutableLongState,
    isAdoptState: MutableState<Boolean>,
    viewModel: PostViewModel,
    imgUrlState: MutableState<String>,
    imgShowState: MutableState<Boolean>,
    delReply: MutableState<Boolean>,
    openDialog: MutableState<Boolean>
) {
    // Null entries are placeholders for replies not loaded yet, and they are skipped.
    val reply = lazyItems[index] ?: return
    // isAdopt is true once a reply has been adopted on this screen or when viewModel.canOpera is
    // false. Delete stores the reply id and sets delReply before opening the dialog, so
    // DeleteConfirmAction removes this reply and not the post. The adopted flag flips only when
    // adoptReply invokes its callback, and then every row's isAdopt changes together.
    ReplyItem(
        // Only the post's owner adopts, once.
        isAdopt = isAdoptState.value || !viewModel.canOpera.value,
        item = reply,
        onLike = { replyId, operaType -> viewModel.onReplyLike(replyId, operaType) },
        onPreview = { url ->
            imgUrlState.value = url
            imgShowState.value = true
        },
        onDel = { replyId ->
            replyIdState.longValue = replyId
            delReply.value = true
            openDialog.value = true
        },
        onAdopt = { replyId -> viewModel.adoptReply(replyId) { isAdoptState.value = true } }
    )
}

@Composable
internal fun EmptyContent() {
    EmptyItem()
}

/**
 * Without view permission this bar replaces the replies; tapping it opens the dialog to spend
 * points.
 */
@Composable
internal fun CoinPromptContent(coinDialog: MutableState<Boolean>) {
    // The whole 50.dp bar is the tap target. It only raises coinDialog; LookPostAction and
    // CloseCoinDialogAction lower it again.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(50.dp)
            .background(Color.White)
            .clickable {
                coinDialog.value = true
            },
        contentAlignment = Alignment.Center
    ) {
        Text(
            "需要消耗积分查看详情",
            style = TextStyle(color = Color(0xFF2A7AF3), fontSize = 18.sp),
            textAlign = TextAlign.Center
        )
    }
}

@Composable
internal fun LoadingContent() {
    LoadingItem()
}

@Composable
internal fun AppendLoadingContent() {
    LoadMoreItem()
}

@Composable
internal fun LoadErrorContent(e: LoadState.Error, lazyItems: LazyPagingItems<PostReply>) {
    // A null localizedMessage shows as empty text, and retry re-runs the failed load. Only the
    // first-load error row is given full width; the append error row below keeps ErrorItem's
    // default.
    ErrorItem(message = e.error.localizedMessage ?: "", modifier = Modifier.fillMaxWidth()) {
        lazyItems.retry()
    }
}

@Composable
internal fun AppendErrorContent(e: LoadState.Error, lazyItems: LazyPagingItems<PostReply>) {
    ErrorItem(message = e.error.localizedMessage ?: "") {
        lazyItems.retry()
    }
}
