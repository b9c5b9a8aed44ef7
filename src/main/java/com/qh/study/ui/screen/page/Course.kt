package com.qh.study.ui.screen.page

import android.content.Intent
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import coil.compose.rememberImagePainter
import com.qh.study.R
import com.qh.study.ui.compose.toolbar.FabPosition
import com.qh.study.ui.compose.toolbar.ScrollStrategy
import com.qh.study.ui.compose.toolbar.ToolbarWithFabScaffold
import com.qh.study.ui.compose.toolbar.rememberCollapsingToolbarScaffoldState
import com.qh.study.ui.login.LoginActivity
import com.qh.study.ui.page.PageViewModel
import com.qh.study.ui.pay.Alipay
import com.qh.study.ui.screen.page.course.CourseContainer
import com.qh.study.ui.screen.page.course.CourseHandle

@ExperimentalAnimationApi
@ExperimentalMaterialApi
@Composable
fun CourseScreen(viewModel: PageViewModel,pressOnBack:()->Unit){
    val context = LocalContext.current
    val token = viewModel.token.observeAsState()
    val toolbarState = rememberCollapsingToolbarScaffoldState()
    val courseDetail = viewModel.courseDetail.observeAsState()
    val pageId = viewModel.pageId.observeAsState()
    val isBuy = viewModel.isBuy().observeAsState()

    // SideEffect runs after every successful recomposition, not once, so refreshToken is called
    // again each time this screen recomposes while a token is present. Nothing is called while the
    // token is still null.
    SideEffect {
        token.value?.let {
            viewModel.refreshToken(it)
        }
    }

    // The header block's alpha follows the collapse progress, and the app bar title uses 1 -
    // progress. They cross-fade: at progress 1 (expanded) the header is fully visible and the bar
    // title is hidden, at 0 the reverse, and at 0.5 both are half visible.
    ToolbarWithFabScaffold(
        modifier = Modifier.fillMaxSize(),
        scaffoldState = toolbarState,
        scrollStrategy = ScrollStrategy.ExitUntilCollapsed,
        toolbar = {
            Box(
                modifier = Modifier
                    .background(Color.Black.copy(alpha = 0.03f))
                    .fillMaxWidth()
                    .height(215.dp)
                    .pin(),
                contentAlignment = Alignment.TopStart
            ) {
            }
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .statusBarsPadding()
                    .alpha(toolbarState.toolbarState.progress),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // This is the same 40dp height as the TopAppBar. It keeps the header content from
                // starting under the bar, which is laid over it at the top.
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(40.dp)
                )
                // The height matches the 85dp square cover card, so the cover fills the full
                // height. The text columns are placed within that 85dp band.
                ConstraintLayout(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 15.dp)
                        .height(85.dp)
                ) {
                    // title sits beside the cover, describe is chained below title, and likes is
                    // pinned to the bottom. title's end is linked to likes' start, so the title
                    // column's width depends on where likes lands.
                    val (url, title, describe, likes) = createRefs()
                    Card(
                        elevation = 0.dp,
                        shape = RoundedCornerShape(10.dp),
                        modifier = Modifier
                            .constrainAs(url) {
                                // The cover is linked to both the parent's top and bottom. In an
                                // 85dp parent with an 85dp card this pins it flush to both edges.
                                start.linkTo(parent.start)
                                end.linkTo(title.start)
                                top.linkTo(parent.top)
                                bottom.linkTo(parent.bottom)
                            }
                            .width(85.dp)
                            .height(85.dp)
                    ) {
                        // The same drawable is used while loading and on failure. The cover area
                        // therefore never stays blank, including before courseDetail arrives and
                        // the data is still null.
                        Image(
                            painter = rememberImagePainter(
                                data = courseDetail.value?.course?.coverPath1080,
                                builder = {
                                    crossfade(true)
                                    placeholder(R.drawable.nocourse)
                                    error(R.drawable.nocourse)
                                }),
                            contentDescription = "",
                            contentScale = ContentScale.Crop
                        )
                    }
                    Column(
                        modifier = Modifier
                            .constrainAs(title) {
                                start.linkTo(url.end)
                                end.linkTo(likes.start)
                                top.linkTo(url.top)
                            }
                            .padding(start = 10.dp, top = 5.dp, bottom = 5.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // Each text is guarded on its own. While courseDetail or its course is
                        // null, only the spacer in this column takes space.
                        courseDetail.value?.course?.let {
                            // The title is clipped at two lines with an ellipsis, so long titles
                            // cannot push the rest of the column past the 85dp band.
                            Text(
                                text = it.title,
                                textAlign = TextAlign.Start,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 2,
                                style = TextStyle(
                                    color = Color.White,
                                    fontSize = 20.sp,
                                    fontWeight = FontWeight.W600
                                )
                            )
                        }
                        Spacer(modifier = Modifier.height(14.dp))
                        courseDetail.value?.course?.let {
                            Text(
                                text = it.shortDescribe,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                                style = TextStyle(color = Color(0xFFEDEDED), fontSize = 14.sp)
                            )
                        }
                    }
                    Column(
                        modifier = Modifier
                            .constrainAs(describe) {
                                start.linkTo(url.end)
                                end.linkTo(parent.end)
                                top.linkTo(title.bottom)
                            }
                            .padding(start = 10.dp, top = 5.dp, bottom = 5.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        courseDetail.value?.course?.let {
                            Text(
                                text = it.shortDescribe,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 3,
                                style = TextStyle(color = Color(0xFFEDEDED), fontSize = 14.sp)
                            )
                        }
                    }
                    Column(
                        modifier = Modifier
                            .constrainAs(likes) {
                                start.linkTo(url.end)
                                end.linkTo(parent.end)
                                bottom.linkTo(parent.bottom)
                            }
                            .padding(start = 10.dp, bottom = 5.dp),
                        verticalArrangement = Arrangement.Bottom,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Row(
                            modifier = Modifier.padding(bottom = 8.dp),
                            verticalAlignment = Alignment.Bottom,
                            horizontalArrangement = Arrangement.Start
                        ) {
                            // The 25dp end padding is the only spacing between the likes group and
                            // the collects group.
                            Row(
                                verticalAlignment = Alignment.CenterVertically,
                                horizontalArrangement = Arrangement.Start,
                                modifier = Modifier.padding(end = 25.dp)
                            ) {
                                // The padding comes after width and height, so it is carved out of
                                // the 16dp box. The drawn icon is 12.5dp wide (16 − 3.5), and the
                                // 3.5dp remainder is the gap before the count.
                                Icon(
                                    painter = painterResource(id = R.drawable.like),
                                    contentDescription = "like",
                                    modifier = Modifier
                                        .height(16.dp)
                                        .width(16.dp)
                                        .padding(end = 3.5.dp),
                                    tint = Color(0xFFEDEDED)
                                )
                                courseDetail.value?.course?.let {
                                    Text(
                                        text = it.likesCount.toString(),
                                        style = TextStyle(
                                            color = Color(0xFFEDEDED),
                                            fontSize = 14.sp
                                        )
                                    )
                                }
                            }
                            Row(
                                verticalAlignment = Alignment.CenterVertically,
                                horizontalArrangement = Arrangement.Start
                            ) {
                                Icon(
                                    painter = painterResource(id = R.drawable.collect),
                                    contentDescription = "collects",
                                    modifier = Modifier
                                        .height(16.dp)
                                        .width(16.dp)
                                        .padding(end = 3.5.dp),
                                    tint = Color(0xFFEDEDED)
                                )
                                courseDetail.value?.course?.let {
                                    Text(
                                        text = it.collectionCount.toString(),
                                        style = TextStyle(
                                            color = Color(0xFFEDEDED),
                                            fontSize = 14.sp
                                        )
                                    )
                                }
                            }
                        }
                    }
                }
                // This white strip sits below the header with fixed labels over values. The values
                // render only once course data is present, so before load each cell shows its
                // label alone.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(Color.White),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    Row(
                        modifier = Modifier.padding(
                            start = 15.dp,
                            top = 10.dp,
                            bottom = 10.dp
                        )
                    ) {
                        Text(
                            text = "内容",
                            style = TextStyle(color = Color(0xFF666666), fontSize = 12.sp)
                        )
                    }
                    Row(
                        modifier = Modifier.padding(
                            start = 15.dp,
                            top = 10.dp,
                            end = 5.dp,
                            bottom = 10.dp
                        )
                    ) {
                        Column(
                            modifier = Modifier.padding(end = 20.dp),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            Text(
                                text = "课程难度",
                                style = TextStyle(color = Color(0xFF71777D), fontSize = 12.sp)
                            )
                            Spacer(modifier = Modifier.height(8.dp))
                            courseDetail.value?.course?.let {
                                Text(
                                    text = when (it.level) {
                                        // Only 1, 2 and 3 have their own labels. Every other
                                        // value, including 0, negatives and null-like defaults,
                                        // falls to the highest level label.
                                        1 -> "入门"
                                        2 -> "初级"
                                        3 -> "中级"
                                        else -> "高级"
                                    },
                                    style = TextStyle(
                                        color = Color(0xFF666666),
                                        fontSize = 14.sp,
                                        fontWeight = FontWeight.W600
                                    )
                                )
                            }
                        }
                    }
                    Row(
                        modifier = Modifier.padding(
                            start = 15.dp,
                            top = 10.dp,
                            end = 5.dp,
                            bottom = 10.dp
                        )
                    ) {
                        Column(
                            modifier = Modifier.padding(end = 20.dp),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            Text(
                                text = "视频时长",
                                style = TextStyle(color = Color(0xFF71777D), fontSize = 12.sp)
                            )
                            Spacer(modifier = Modifier.height(8.dp))
                            courseDetail.value?.course?.let {
                                Text(
                                    text = String.format("%.1f",(it.duration/60).toFloat())+"分钟",
                                    style = TextStyle(
                                        color = Color(0xFF666666),
                                        fontSize = 14.sp,
                                        fontWeight = FontWeight.W600
                                    )
                                )
                            }
                        }
                    }
                    Row(
                        modifier = Modifier.padding(
                            start = 15.dp,
                            top = 10.dp,
                            end = 5.dp,
                            bottom = 10.dp
                        )
                    ) {
                        Column(
                            modifier = Modifier.padding(end = 20.dp),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            Text(
                                text = "学习热度",
                                style = TextStyle(color = Color(0xFF71777D), fontSize = 12.sp)
                            )
                            Spacer(modifier = Modifier.height(8.dp))
                            courseDetail.value?.course?.let {
                                Text(
                                    text = it.viewCount.toString(),
                                    style = TextStyle(
                                        color = Color(0xFF666666),
                                        fontSize = 14.sp,
                                        fontWeight = FontWeight.W600
                                    )
                                )
                            }
                        }
                    }
                }
            }
            TopAppBar(
                title = {
                    Text(
                        text = courseDetail.value?.course?.title ?: "",
                        modifier = Modifier
                            .statusBarsPadding()
                            .height(40.dp)
                            .alpha(1f - toolbarState.toolbarState.progress)
                    )
                },
                modifier = Modifier
                    .statusBarsPadding()
                    .height(40.dp)
                    .road(Alignment.TopStart, Alignment.TopStart),
                navigationIcon = {
                    Row {
                        // The 15dp lead-in matches the header's 15dp horizontal padding, so the
                        // back button lines up with the cover's left edge.
                        Spacer(modifier = Modifier.width(15.dp))
                        IconButton(
                            onClick = {
                                pressOnBack()
                            }, modifier = Modifier
                                .width(24.dp)
                                .height(24.dp)
                        ) {
                            Icon(
                                painter = painterResource(id = R.drawable.back),
                                contentDescription = "Localized description",
                                tint = Color.Black,
                                modifier = Modifier.height(24.dp)
                            )
                        }
                    }
                },
                actions = {
                    Row {
                        IconButton(
                            onClick = {
                                courseDetail.value?.let {
                                    val share = Intent()
                                    share.action = Intent.ACTION_SEND
                                    share.type = "text/plain"
                                    // The shared payload is plain text containing only the
                                    // course's courseHomeView value. The chooser shown depends on
                                    // which installed apps accept text/plain.
                                    share.putExtra(Intent.EXTRA_TEXT, it.course.courseHomeView)
                                    context.startActivity(share)
                                }

                            }, modifier = Modifier
                                .width(24.dp)
                                .height(24.dp)
                        ) {
                            Icon(
                                painter = painterResource(id = R.drawable.share),
                                contentDescription = "Localized description",
                                tint = if (courseDetail.value == null) Color(0xFFBFC2C5) else Color(
                                    0xFF373737
                                ),
                                modifier = Modifier.height(24.dp)
                            )
                        }
                        // This gap, together with the 10dp one after the last button, spaces the
                        // action icons from each other and from the screen edge.
                        Spacer(modifier = Modifier.width(5.dp))
                        IconButton(
                            onClick = {
                                if (isBuy.value == false) {
                                    // A null token and an empty token are treated the same and
                                    // both go to login.
                                    if (token.value == null || token.value!!.isEmpty()) {
                                        context.startActivity(
                                            Intent(
                                                context,
                                                LoginActivity::class.java
                                            ).apply {
                                                // Login and payment are started with the same "path"
                                                // extra holding pageId.value. It may be null if
                                                // pageId has not emitted yet.
                                                putExtra("path", pageId.value)
                                            })
                                    } else {
                                        context.startActivity(
                                            Intent(context, Alipay::class.java).apply {
                                                putExtra("path", pageId.value)
                                            })
                                    }
                                } else Unit
                            }, modifier = Modifier
                                .width(24.dp)
                                .height(24.dp)
                        ) {
                            // Only a confirmed true shows the filled icon. While isBuy is null the
                            // unfilled icon shows, even though tapping it does nothing.
                            if (isBuy.value == true) {
                                Icon(
                                    painter = painterResource(id = R.drawable.collected),
                                    contentDescription = "Localized description",
                                    tint = if (courseDetail.value == null) Color(0xFFBFC2C5) else Color(
                                        0xFFFFD138
                                    ),
                                    modifier = Modifier.height(24.dp)
                                )
                            } else {
                                Icon(
                                    painter = painterResource(id = R.drawable.collect),
                                    contentDescription = "Localized description",
                                    tint = Color(0xFFFFD138),
                                    modifier = Modifier.height(24.dp)
                                )
                            }
                        }
                        Spacer(modifier = Modifier.width(10.dp))
                    }
                },
                backgroundColor = Color.Transparent,
                elevation = 0.dp
            )
        }, fab = {
            CourseHandle(viewModel)
        }, fabPosition = FabPosition.Center
    ) {
        // The scrolling body goes under the collapsing toolbar. The ExitUntilCollapsed strategy
        // keeps the pinned 215dp background and the app bar visible down to their collapsed
        // height.
        CourseContainer(viewModel)
    }
}
