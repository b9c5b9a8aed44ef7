/*
 * Renders two list rows: one for a post and one for a reply to it. Each row keeps its own like
 * state, seeded from the model, flips it when tapped, and reports the new value through onLike
 * with the item's id. Taps that open a post, preview an image, delete a reply or adopt a reply
 * only call the caller's callbacks with an id or URL. The model objects are never written to, so
 * saving any change is up to the caller. Images load from URLs through Coil, and an empty avatar
 * falls back to the bundled ic_avatar image.
 */
package com.qh.study.ui.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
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
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import com.qh.study.R
import com.qh.study.model.Post
import com.qh.study.model.PostReply
import com.qh.study.ui.theme.mainColor

/**
 * Card for one post. A tap anywhere calls onClick(postId), except on the like row, whose own
 * clickable takes the tap and toggles the like instead.
 */
@Composable
fun PostItem(
    item: Post,
    onLike: (Long, Int) -> Unit,
    onClick: (Long) -> Unit
) {
    // remember has no key, so the count and flag are seeded only the first time this slot is
    // composed. Later changes to item.likeNum or item.isLike for the same slot do not reset them.
    val likeNum = remember { mutableIntStateOf(item.likeNum) }
    // The model stores the like flag as an Int, and only 1 counts as liked.
    var isLike by remember { mutableStateOf(item.isLike == 1) }
    //列表内容
    Column(
        Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(6.dp))
            .background(Color(0xFFFFFFFF))
            .clickable(onClick = { onClick(item.postId) }),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {//文章item
        // Horizontal padding on this inner column insets the content from the clipped white card
        // edges.
        Column(
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {//文章内容
            Spacer(Modifier.height(10.dp))
            Row(
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 4.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {//发帖人
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // An empty avatar string means no remote image, so the else branch shows the
                    // bundled placeholder.
                    if (item.avatar != "") {
                        // A fixed resize query string is appended to the avatar URL before
                        // loading. An 18dp square clipped with a 9dp corner radius renders as a
                        // circle.
                        Image(
                            painter = rememberAsyncImagePainter(
                                ImageRequest.Builder(LocalContext.current)
                                    .data(item.avatar + "?x-oss-process=image/resize,l_200")
                                    .build()
                            ),
                            contentDescription = null,
                            modifier = Modifier
                                .size(18.dp)
                                .clip(RoundedCornerShape(9.dp)),
                            contentScale = ContentScale.FillWidth
                        )
                    } else {
                        // The fallback uses the same 18dp size and 9dp clip, so the layout does
                        // not shift between the two branches.
                        Image(
                            painter = painterResource(id = R.mipmap.ic_avatar), contentDescription = null,
                            modifier = Modifier
                                .size(18.dp)
                                .clip(RoundedCornerShape(9.dp))
                        )
                    }
                    Spacer(Modifier.width(3.dp))
                    // The nickname is kept to one line and ellipsized, so a long name cannot push
                    // the like row down.
                    Text(
                        text = item.nickname,
                        modifier = Modifier.padding(vertical = 4.dp),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = TextStyle(
                            color = Color(0xFF71777D),
                            fontSize = 14.sp
                        )
                    )
                }
                // Toggling updates the UI first, then reports the new state. For example, 5 likes
                // while not liked becomes liked with 6, then onLike(postId, 1); a second tap goes
                // back to 5 and calls onLike(postId, 0). A failed request is not rolled back here.
                Row(
                    Modifier.clickable(onClick = {
                        isLike = !isLike
                        likeNum.intValue = if (isLike) likeNum.intValue + 1 else likeNum.intValue - 1
                        onLike(item.postId, if (isLike) 1 else 0)
                    }),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The icon follows the local flag rather than the model, so it changes on the
                    // tap itself.
                    if (isLike) {
                        Icon(imageVector = Icons.Filled.Favorite, contentDescription = "", modifier = Modifier.width(11.dp), tint = mainColor)
                    } else {
                        Icon(imageVector = Icons.Filled.FavoriteBorder, contentDescription = "", modifier = Modifier.width(11.dp), tint = Color(0xFF666666))
                    }
                    Spacer(Modifier.width(3.dp))
                    Text(
                        text = likeNum.intValue.toString(),
                        style = TextStyle(
                            color = Color(0xFF71777D),
                            fontSize = 11.sp
                        )
                    )
                }
            }
            // The title has no maxLines, so long titles wrap in full.
            Text(
                text = item.postTitle,
                modifier = Modifier.padding(4.dp),
                style = TextStyle(
                    color = Color(0xFF333333),
                    fontSize = 15.sp,
                    fontWeight = FontWeight.W400
                )
            )
            // Only the first image of imgList is shown. An empty list skips the whole preview box.
            if (item.imgList.isNotEmpty()) {
                // The box takes 0.618 of the available width, and aspectRatio sets the height to
                // width divided by 1.618. With 300dp available, that is about 185dp wide and 115dp
                // tall.
                Box(Modifier
                    .fillMaxWidth(0.618f)
                    .clip(RoundedCornerShape(6.dp))
                    .aspectRatio(1.618f),
                    contentAlignment = Alignment.Center
                ) {
                    // Crop scales the image to cover the box, and the rounded clip trims any
                    // overflow.
                    Image(
                        painter = rememberAsyncImagePainter(
                            ImageRequest.Builder(LocalContext.current)
                                .data(item.imgList[0])
                                .build()
                        ),
                        contentDescription = null,
                        modifier = Modifier.fillMaxWidth(),
                        contentScale = ContentScale.Crop
                    )
                }
            }
            Spacer(Modifier.height(10.dp))
        }
    }
}

/**
 * Row for one reply under a post. isAdopt is a post-level flag from the caller, while item.adopt
 * and item.canDel are per-reply Int flags.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun ReplyItem(
    isAdopt: Boolean,
    item: PostReply,
    onLike: (Long, Int) -> Unit,
    onPreview: (String) -> Unit,
    onDel: (Long) -> Unit,
    onAdopt: (Long) -> Unit
) {
    // The like state works the same way as in PostItem, but onLike receives replyId. It is also
    // remembered without a key.
    val likeNum = remember { mutableIntStateOf(item.likeNum) }
    var isLike by remember { mutableStateOf(item.isLike == 1) }
    Row(
        Modifier
            .fillMaxWidth()
            .padding(horizontal = 10.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        // The avatar is a 32dp square with a 16dp corner radius, which makes it a circle. It has
        // the same empty-string fallback as the post row.
        if (item.avatar != "") {
            Image(
                painter = rememberAsyncImagePainter(
                    ImageRequest.Builder(LocalContext.current)
                        .data(item.avatar + "?x-oss-process=image/resize,l_200")
                        .build()
                ),
                contentDescription = null,
                modifier = Modifier
                    .size(32.dp)
                    .clip(RoundedCornerShape(16.dp)),
                contentScale = ContentScale.FillWidth
            )
        } else {
            Image(
                painter = painterResource(id = R.mipmap.ic_avatar), contentDescription = null,
                modifier = Modifier
                    .size(32.dp)
                    .clip(RoundedCornerShape(16.dp))
            )
        }
        // This column comes after the avatar in the Row, so fillMaxWidth takes the width left over
        // after the avatar.
        Column(
            Modifier
                .fillMaxWidth()
                .padding(start = 10.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // SpaceBetween keeps the name and content on the left and the like column pinned to
            // the right edge.
            Row(
                Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {//发帖人
                    Text(
                        text = item.nickname,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = TextStyle(
                            color = Color(0xFF666666),
                            fontSize = 13.sp
                        )
                    )
                    Spacer(Modifier.height(4.dp))
                    // Each \n is replaced with a <br/> tag before the content is passed to
                    // HtmlView, so "a\nb" becomes "a<br/>b".
                    HtmlView(item.replyContent.replace("\n", "<br/>"))
                }
                // The fixed 40dp width with end alignment keeps the like control the same size
                // whatever the count's length, and makes the whole column the tap target.
                Column(
                    Modifier
                        .width(40.dp)
                        .clickable(onClick = {
                            isLike = !isLike
                            likeNum.intValue = if (isLike) likeNum.intValue + 1 else likeNum.intValue - 1
                            onLike(item.replyId, if (isLike) 1 else 0)
                        }),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.End
                ) {
                    if (isLike) {
                        Icon(imageVector = Icons.Filled.Favorite, contentDescription = "", modifier = Modifier.width(11.dp), tint = mainColor)
                    } else {
                        Icon(imageVector = Icons.Filled.FavoriteBorder, contentDescription = "", modifier = Modifier.width(11.dp), tint = Color(0xFF666666))
                    }
                    Spacer(Modifier.height(3.dp))
                    Text(
                        text = likeNum.intValue.toString(),
                        modifier = Modifier.padding(end = 2.dp),
                        style = TextStyle(
                            color = Color(0xFF71777D),
                            fontSize = 11.sp
                        )
                    )
                }
            }
            //回复图片
            FlowRow(
                horizontalArrangement = Arrangement.Start,
                verticalArrangement = Arrangement.Top,
                maxItemsInEachRow = 3
            ) {
                // The FlowRow above allows at most three tiles per row, so five images lay out as
                // three then two. Each tile is a 75dp square with a 4dp gap on the end, and an
                // empty list adds no tiles.
                item.imgList.forEach { img ->
                    Box(Modifier
                        .padding(top = 4.dp, end = 4.dp, bottom = 4.dp)
                        .width(75.dp)
                        .aspectRatio(1f)
                        .clip(RoundedCornerShape(8.dp))
                        .clickable(onClick = { onPreview(img) }),
                        contentAlignment = Alignment.TopStart
                    ) {
                        // Tapping a tile passes that image's URL string to onPreview, and the
                        // tile's clip rounds the corners.
                        Image(
                            painter = rememberAsyncImagePainter(
                                ImageRequest.Builder(LocalContext.current)
                                    .data(img)
                                    .build()
                            ),
                            contentDescription = null,
                            modifier = Modifier.fillMaxWidth(),
                            contentScale = ContentScale.FillWidth
                        )
                    }
                }
            }

            Spacer(Modifier.height(4.dp))
            // Only the first ten characters of createdAt are shown. substring(0,10) throws if the
            // string is shorter than ten.
            Text(
                text = item.createdAt.substring(0,10),
                style = TextStyle(
                    color = Color(0xFF888888),
                    fontSize = 11.sp
                )
            )
            Spacer(Modifier.height(4.dp))
            // The delete action appears only when canDel is exactly 1, and it only calls
            // onDel(replyId). Removing the row is left to the caller.
            if (item.canDel == 1) {
                Text(
                    text = "删除",
                    style = TextStyle(
                        color = Color(0xFF888888),
                        fontSize = 11.sp
                    ),
                    modifier = Modifier.clickable(onClick = { onDel(item.replyId) })
                )
                Spacer(Modifier.height(4.dp))
            }
            // Adoption is offered until one reply is adopted (isAdopt).
            if (!isAdopt && item.adopt == 0) {
                // Tapping calls onAdopt(replyId) but changes no local state. The link disappears
                // only after the caller recomposes with isAdopt true or adopt non-zero.
                Text(
                    text = "采纳",
                    style = TextStyle(
                        color = mainColor,
                        fontSize = 11.sp
                    ),
                    modifier = Modifier.clickable(onClick = { onAdopt(item.replyId) })
                )
                Spacer(Modifier.height(4.dp))
            }
            // A divider closes each reply, and the spacer after it separates this reply from the
            // next one in the list.
            Divider(color = Color(0xFFEEEEEE))
            Spacer(Modifier.height(8.dp))
        }
    }
}
