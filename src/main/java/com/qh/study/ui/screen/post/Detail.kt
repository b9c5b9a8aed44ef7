/*
 * Builds a post detail screen: a scaffold with a top bar and the post's lazy list, wrapped in a
 * bottom sheet that offers 编辑 and 删除, plus a delete confirm dialog and a coin dialog for paying to
 * view. PostViewModel supplies the post, the paged replies, the reply count and the canView,
 * canOpera and canReply flags, which flow into the list content. Local Compose state (dialog
 * flags, the full-screen image url, the pending reply id and isAdopt) is shared between the list,
 * the sheet and the dialogs, so they talk to each other only through these values. The steps run
 * in order: the menu icon shows the sheet, 删除 hides it and only then opens the dialog, and
 * confirming hands off to DeleteConfirmAction. AddReply draws the current user's avatar beside a
 * tappable hint bar that opens PostActivity on a reply URI for the current page.
 */
package com.qh.study.ui.screen.post

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.Image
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
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ArrowBack
import androidx.compose.material.icons.rounded.MoreHoriz
import androidx.compose.material.icons.rounded.MoreVert
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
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
import androidx.core.content.ContextCompat
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import com.qh.study.R
import com.qh.study.model.PostReply
import com.qh.study.model.User
import com.qh.study.ui.compose.FullScreenImage
import com.qh.study.ui.post.PostActivity
import com.qh.study.ui.post.PostViewModel
import com.qh.study.utils.UrlKeys
import kotlinx.coroutines.launch


/**
 * Owns the screen's UI state and wires the sheet, list and dialogs together; the edit and delete
 * actions go out through onEdit and the view model, and pressOnBack is both the back arrow's
 * handler and what DeleteConfirmAction receives.
 */
@Composable
fun PostDetailScreen(
    viewModel: PostViewModel,
    onEdit: (postId: Long) -> Unit,
    pressOnBack: () -> Unit,
) {


    // Kept as a State object as well as delegated, because OnEditClick and
    // PostDetailPaddingContent take the State itself; it is null until the flow emits, and while
    // null the coin dialog draws no price lines.
    val postState = viewModel.postDetail.collectAsState(initial = null)
    val post by postState
    // rememberSaveable keeps isAdopt across configuration changes, while imgUrl, imgShow and both
    // dialog flags use plain remember and reset to their defaults when the activity is recreated.
    val isAdopt = rememberSaveable { mutableStateOf(false) }
    // imgUrl and imgShow are handed to the list content; when imgShow turns true, FullScreenImage
    // below shows imgUrl over the whole screen.
    val imgUrl = remember { mutableStateOf("") }
    val imgShow = remember { mutableStateOf(false) }
    val openDialog = remember { mutableStateOf(false) }
    val coinDialog = remember { mutableStateOf(false) }

    // Collected here so the paging items live in this composition and are passed to the list
    // content rather than collected again there.
    val replyList: LazyPagingItems<PostReply> =
        viewModel.replyList.collectAsLazyPagingItems()
    val count = viewModel.replyCount
    val canView = viewModel.canView
    // Delegated, so a change to canOpera recomposes the top bar and swaps the menu icon.
    val canOpera by viewModel.canOpera
    val canReply = viewModel.canReply
    // true while the delete dialog is for a reply rather than the post.
    val delReply = remember { mutableStateOf(false) }
    // A reply's 删除 sets this. The delete dialog's confirm button sends this id when delReply is
    // true, and deletes the post otherwise.
    val replyId = rememberSaveable { mutableLongStateOf(0L) }

    // The sheet starts hidden; show() and hide() are suspend calls that animate, which is why
    // every sheet change runs inside scope.launch.
    val sheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden
    )
    // This scope is tied to the composition, so a pending show or hide is cancelled when the
    // screen leaves.
    val scope = rememberCoroutineScope()


    ModalBottomSheetLayout(
        sheetContent = {
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(50.dp)
                        // 编辑: onEdit runs once the sheet has closed.
                        .clickable(onClick = OnEditClick(scope, sheetState, postState, onEdit)),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        "编辑", modifier = Modifier.padding(10.dp), style = TextStyle(
                            color = Color(0xFF333333), fontSize = 14.sp
                        )
                    )
                }
                Divider(color = Color(0xFFEEEEEE))
                // hide() suspends until the sheet has closed, so the flag updates below run only
                // after that and the confirm dialog never opens on top of the sheet.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(60.dp)
                        .navigationBarsPadding()
                        .clickable {
                            // 删除
                            scope.launch {
                                // 关闭菜单
                                sheetState.hide()
                                // Clearing delReply here makes the dialog delete the post, even if
                                // replyId still holds an id from an earlier reply 删除.
                                delReply.value = false
                                // 显示提示框确定删除？
                                openDialog.value = true
                            }
                        }, contentAlignment = Alignment.Center
                ) {
                    Text(
                        "删除", modifier = Modifier.padding(10.dp), style = TextStyle(
                            color = Color(0xFF333333), fontSize = 14.sp
                        )
                    )
                }
            }
        },
        sheetState = sheetState
    )
    {
        Scaffold(topBar = {
            TopAppBar(title = {
                Text(
                    text = "详情",
                    style = TextStyle(
                        fontSize = 17.sp,
                    )
                )
            },
                navigationIcon = {
                    IconButton(onClick = pressOnBack) {
                        Icon(
                            Icons.Rounded.ArrowBack,
                            contentDescription = null,
                            tint = Color.Black
                        )
                    }
                },
                actions = {
                    // RowScope here, so these icons will be placed horizontally
                    if (canOpera) {
                        // In this file the only call to sheetState.show() is here, so 编辑 and 删除
                        // can be reached only while canOpera is true.
                        IconButton(onClick = {
                            scope.launch {
                                sheetState.show()
                            }
                        }) {
                            Icon(
                                Icons.Rounded.MoreHoriz,
                                contentDescription = "菜单",
                                tint = Color.Black
                            )
                        }
                    } else {
                        IconButton(onClick = {

                        }) {
                            Icon(
                                Icons.Rounded.MoreVert,
                                contentDescription = "菜单",
                                tint = Color.LightGray
                            )
                        }
                    }
                },
                backgroundColor = Color(0xFFF8FAFC),
                contentColor = Color.LightGray,
                elevation = 1.dp,
            )
        }) {
            // fillMaxHeight plus navigationBarsPadding keeps the list's last rows above the system
            // navigation bar.
            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight()
                    .navigationBarsPadding(),
                backgroundColor = Color(0xFFF8FAFC)
            ) {
                // The lazy list: the post, the reply count and input, the replies (paged), the
                // empty or coin prompt and the load rows.
                PostDetailPaddingContent(
                    replyList, postState, imgUrl, imgShow, count, viewModel, canReply, replyId,
                    isAdopt, delReply, openDialog, canView, coinDialog
                ).invoke(it)
            }

        }
    }


    if (imgShow.value) {
        // The close lambda is remembered so the same instance is passed on every recomposition; it
        // only clears imgShow, and imgUrl keeps the last url.
        FullScreenImage(imgUrl.value, remember { { imgShow.value = false } })
    }

    // Confirm closes the dialog, then deletes the reply in replyId when delReply is set, otherwise
    // the post; a deleted post leaves the screen through pressOnBack.
    if (openDialog.value) {
        // The same dialog serves both a reply and the post; which one is deleted depends only on
        // delReply and replyId at the moment confirm is pressed.
        AlertDialog(
            // 关闭对话框
            onDismissRequest = remember { { openDialog.value = false } },
            modifier = Modifier.width(320.dp),
            title = {
                Text("提示", color = Color.Black)
            },
            text = {
                Text("确定删除回复么", color = Color.Black)
            },
            confirmButton = {
                TextButton(onClick = DeleteConfirmAction(openDialog, delReply, viewModel, pressOnBack, replyId)) {
                    Text("确定", color = Color.LightGray)
                }
            },
            dismissButton = {
                TextButton(onClick = remember { { openDialog.value = false } }) {
                    Text("取消", color = Color.LightGray)
                }
            })
    }
    // This dialog shows both watchCoin, the cost to view, and costCoin, the question's value.
    // Confirm closes it and asks lookPost to charge; the server decides.
    if (coinDialog.value) {
        // Opened through coinDialog, which this function creates and passes to the list content;
        // both price lines read the post at the time the dialog is drawn.
        AlertDialog(
            // 关闭对话框
            onDismissRequest = remember { { coinDialog.value = false } },
            modifier = Modifier.width(320.dp),
            text = {
                Text("")
                post?.let { detail ->
                    Text(
                        "围观需要消耗${detail.watchCoin}积分，确定吗？",
                        color = Color(0xFF333333)
                    )
                }
            },
            title = {
                post?.let { detail ->
                    Text(
                        "问题价值${detail.costCoin}积分",
                        color = Color.Black
                    )
                }
            },
            confirmButton = {
                TextButton(onClick = LookPostAction(coinDialog, viewModel)) {
                    Text("确定", color = Color.LightGray)
                }
            },
            dismissButton = {
                TextButton(onClick = remember { { coinDialog.value = false } }) {
                    Text("取消", color = Color.LightGray)
                }
            })

    }


}

/**
 * Draws the reply entry row: the user's avatar, or a local placeholder, then a rounded hint bar
 * whose tap opens PostActivity on a reply URI for the current page.
 */
@Composable
fun AddReply(
    viewModel: PostViewModel,
) {
    val context = LocalContext.current
    // The initial User has an empty avatar, so the local ic_avatar placeholder shows until the
    // flow emits a real user.
    val user by viewModel.user.collectAsState(User("", "", ""))
    // Read when the bar is tapped, so the intent always carries the latest pageId value.
    val postId by viewModel.pageId.collectAsState()

    Row(Modifier.padding(horizontal = 12.dp), verticalAlignment = Alignment.CenterVertically) {
        // Any avatar other than the empty string is loaded from the network; the empty string
        // falls back to the bundled mipmap.
        if (user.avatar != "") {
            // A resize query is appended to the avatar URL so the image server returns a scaled
            // copy rather than the full file.
            Image(
                painter = rememberAsyncImagePainter(
                    ImageRequest.Builder(LocalContext.current).data(
                        user.avatar + "?x-oss-process=image/resize,l_200"
                    ).build()
                ),
                contentDescription = null,
                contentScale = ContentScale.FillWidth,
                modifier = Modifier
                    .size(30.dp)
                    .clip(RoundedCornerShape(15.dp))
            )
        } else {
            // A corner radius of 15.dp on a 30.dp square makes the corners meet, so both avatar
            // branches are drawn as circles.
            Image(
                painter = painterResource(R.mipmap.ic_avatar),
                contentDescription = null,
                modifier = Modifier
                    .size(30.dp)
                    .clip(RoundedCornerShape(15.dp))
            )
        }
        Spacer(Modifier.width(5.dp))
        // The same 15.dp radius on a 30.dp-high bar rounds both ends fully, giving a pill-shaped
        // hint bar.
        Row(modifier = Modifier.fillMaxWidth()
            .height(30.dp)
            .clip(RoundedCornerShape(15.dp))
            .background(Color(0xFFEFEFEF))
            .clickable {
                // The intent names PostActivity directly, so the URI is handed to that activity
                // rather than resolved by intent filters; with a pageId of 42 the data is KEY_RED
                // + "/reply/42".
                val jumpReplyIntent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(UrlKeys.KEY_RED + "/reply/" + postId),
                    context,
                    PostActivity::class.java
                )
                // 启动另一个 Activity
                ContextCompat.startActivity(context, jumpReplyIntent, null)
            }, verticalAlignment = Alignment.CenterVertically) {
            // The hint bar holds only text; replies are typed in the activity it opens, not on
            // this screen.
            Text(
                "说点什么...", modifier = Modifier.padding(start = 8.dp),
                style = TextStyle(color = Color(0xFF888888), fontSize = 12.sp)
            )
        }
    }

}
