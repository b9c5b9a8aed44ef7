/*
 * Builds the "mine" tab: a profile header that either asks the user to log in or shows their
 * avatar and nickname, an optional VIP card, course and combo counts, and a grid of tool
 * shortcuts. Each section reads its own flows from the shared MainViewModel through
 * collectAsState. An empty token string stands for "logged out" and is also the value used before
 * the token flow first emits. MineScreen stacks the four sections in a fixed order and refreshes
 * the token while one is held. Taps start activities through explicit intents, pass the context
 * and token State to click-handler factories, or call the selectFeedback callback supplied by the
 * caller.
 */
package com.qh.study.ui.screen.main

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowForwardIos
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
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
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.core.content.ContextCompat.startActivity
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.size.Size
import com.qh.study.R
import com.qh.study.model.MineStat
import com.qh.study.model.User
import com.qh.study.ui.login.LoginActivity
import com.qh.study.ui.main.MainViewModel
import com.qh.study.ui.user.UserActivity

/**
 * Entry point for the tab. It collects the token once and gives the State object, not its value,
 * to the top-bar actions, so they can read whatever the token holds when they use it.
 * selectFeedback is only passed on to MineTool; this function never calls it.
 */
@Composable
fun MineScreen(viewModel: MainViewModel, selectFeedback: () -> Unit) {
    val context = LocalContext.current
    // Kept as a State apart from the delegated value below, because MineScreenActions takes the
    // State itself rather than a snapshot string.
    val tokenState = viewModel.token.collectAsState("")
    val token by tokenState
    // Keyed on whether a token is held, so the token is refreshed once when this screen shows
    // with one (or a login brings one), not again for the new token the refresh saves. The
    // empty string is both the logged-out value and the initial value used before the token flow
    // first emits, so no refresh happens until a real token arrives.
    LaunchedEffect(token != "") {
        // The effect also restarts when the key turns false on logout, so this check keeps an
        // empty token from ever being sent to refreshToken.
        if (token != "") {
            viewModel.refreshToken(token)
        }
    }
    // The top bar is transparent with zero elevation, so only its action content shows against the
    // page background, which is black at 3% alpha, a faint grey.
    Scaffold(
        topBar = {
            TopAppBar(
                title = {},
                modifier = Modifier.statusBarsPadding(),
                actions = {
                    with(MineScreenActions(context, tokenState)) { Content() }
                },
                backgroundColor = Color.Transparent,
                elevation = 0.dp
            )
        },
        backgroundColor = Color.Black.copy(alpha = 0.03f)
    ) {
        // Each item composes one section that collects its own flows, so one section can update
        // without the others being rebuilt from here.
        LazyColumn(
            modifier = Modifier.fillMaxWidth()
        ) {
            item { MineInfo(viewModel) }
            item { MineVip(viewModel) }
            item { MineCourse(viewModel) }
            item { MineTool(viewModel, selectFeedback) }
        }
    }
}

/**
 * Draws nothing unless vipExpire differs from "N/A". That string is also the initial value, so the
 * card only appears once the flow has emitted a real expiry value.
 */
@Composable
fun MineVip(viewModel: MainViewModel) {
    val context = LocalContext.current
    val vipExpire by viewModel.vipExpire.collectAsState("N/A")
    if (vipExpire != "N/A") {
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .height(80.dp)
                .padding(start = 15.dp, end = 15.dp),
            backgroundColor = Color(0xFFDAC59A),
            elevation = 0.dp
        ) {
            Row(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(15.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                Column {
                    Text(
                        text = "SVIP",
                        style = TextStyle(
                            color = Color.White,
                            fontSize = 20.sp,
                            fontWeight = FontWeight.W500
                        )
                    )
                    Spacer(Modifier.height(5.dp))
                    // take(10) keeps at most the first ten characters of the expiry value. For
                    // example, a 19-character value shows only its first 10 after the label, and a
                    // value shorter than ten characters is shown whole.
                    Text(
                        text = "有效期至" + vipExpire.take(10),
                        style = TextStyle(color = Color.White, fontSize = 13.sp)
                    )
                }

                // A 60 by 30 dp rounded pill whose tap goes to the handler built by
                // MineVipSvipClick(context). indication = null removes the ripple, and the pill
                // has no child content of its own.
                Surface(
                    modifier = Modifier
                        .width(60.dp)
                        .height(30.dp)
                        .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null, onClick = MineVipSvipClick(context)),
                    shape = RoundedCornerShape(15.dp),
                    color = Color(0xFFC59F6D),
                    elevation = 0.dp
                ) {

                }
            }
        }
    }
}

/**
 * Shows two counts side by side from mineStat. Before the stat flow emits, MineStat(0,0) is used,
 * so both numbers read 0. The token is passed to the click factories as State so they can read its
 * current value rather than one captured when the section was composed.
 */
@Composable
fun MineCourse(viewModel: MainViewModel) {
    val context = LocalContext.current
    val token = viewModel.token.collectAsState("")
    val mineStat by viewModel.mineStat.collectAsState(MineStat(0,0))

    Card(
        modifier = Modifier
            .fillMaxWidth()
            .height(80.dp)
            .padding(horizontal = 15.dp),
        backgroundColor = Color.White,
        elevation = 0.dp
    ) {
        Row(
            modifier = Modifier.fillMaxSize(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // With 0.5 weight on each of the two columns, the row is split into equal halves. The
            // whole half, number and label together, is the tap target. Each column remembers its
            // own interaction source.
            Column(
                modifier = Modifier
                    .weight(0.5f)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = MineCourseOpenCourse(context, token)
                    ),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = mineStat.courseNum.toString(),
                    style = TextStyle(color = Color(0xFF666666), fontSize = 22.sp)
                )
                Spacer(Modifier.height(5.dp))
                Text(
                    text = "课程",
                    style = TextStyle(color = Color(0xFF888888), fontSize = 11.sp)
                )
            }
            // Mirrors the course column, showing comboNum and using the MineCourseOpenCombo
            // handler.
            Column(
                modifier = Modifier
                    .weight(0.5f)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = MineCourseOpenCombo(context, token)
                    ),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = mineStat.comboNum.toString(),
                    style = TextStyle(color = Color(0xFF666666), fontSize = 22.sp)
                )
                Spacer(Modifier.height(5.dp))
                Text(
                    text = "套餐",
                    style = TextStyle(color = Color(0xFF888888), fontSize = 11.sp)
                )
            }
        }
    }
}

/**
 * Picks one of two headers from the token alone. An empty token gives the 50 dp login prompt; any
 * other value gives the 60 dp user header, even while the user value is still the empty
 * placeholder.
 */
@Composable
fun MineInfo(viewModel: MainViewModel) {
    val context = LocalContext.current
    val token by viewModel.token.collectAsState("")
    // The placeholder keeps the nickname and avatar reads non-null before the user flow emits.
    // A phone with no stored user gives null, shown like the placeholder.
    val user = viewModel.user.collectAsState(User("", "", "")).value ?: User("", "", "")
    // Here the user value is not read, so a stored user has no effect on this branch.
    if (token == "") {
        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
                .height(50.dp)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null
                ) {
                    // The intent names LoginActivity explicitly, so that component handles it no
                    // matter what the action and URI would otherwise match. The URI only travels
                    // along as the intent's data. ContextCompat.startActivity is called with null
                    // options.
                    val loginIntent = Intent(Intent.ACTION_VIEW, Uri.parse("https://login.study.example/login"), context, LoginActivity::class.java)
                    startActivity(context, loginIntent, null)
                },
        ) {
            // Three constraint references. The avatar is pinned to the parent's start, the text to
            // the avatar's end, and the arrow icon to the parent's end, all centred vertically.
            val (avatar, text, icon) = createRefs()

            Image(
                painter = painterResource(R.mipmap.ic_head),
                contentDescription = "",
                modifier = Modifier
                    .width(50.dp)
                    .height(50.dp)
                    .constrainAs(avatar) {
                        start.linkTo(parent.start)
                        centerVerticallyTo(parent)
                    }
            )
            Text(
                text = "点击登录",
                modifier = Modifier
                    .constrainAs(text) {
                        // Because the text is tied to the avatar's end rather than to the parent,
                        // any change in avatar width moves the text with it.
                        start.linkTo(avatar.end)
                        centerVerticallyTo(parent)
                    },
                style = TextStyle(fontSize = 18.sp, color = Color(0xFF333333))
            )
            Icon(
                imageVector = Icons.Filled.ArrowForwardIos,
                contentDescription = "",
                modifier = Modifier
                    .width(15.dp)
                    .height(15.dp)
                    .constrainAs(icon) {
                        end.linkTo(parent.end)
                        centerVerticallyTo(parent)
                    },
                tint = Color(0xFF989998)
            )
        }
    } else {
        // Logged-in header. Tapping anywhere in it opens UserActivity through the same
        // explicit-intent pattern used for login.
        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
                .height(60.dp)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null
                ) {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://mine.study.example/info"), context, UserActivity::class.java)
                    startActivity(context, intent, null)
                }
        ) {
            val (avatar, text, icon) = createRefs()
            // An empty avatar string, which covers the placeholder user and a null stored user,
            // falls back to the bundled head image instead of a network load.
            if (user.avatar != "") {
                // The request URL is the avatar string with a resize query appended. Size.ORIGINAL
                // asks Coil not to scale the image to the view bounds, and
                // rememberAsyncImagePainter keeps the painter across recompositions.
                val painter =
                    rememberAsyncImagePainter(ImageRequest.Builder(context).data(user.avatar+"?x-oss-process=image/resize,l_200").size(Size.ORIGINAL).build())
                // A 25 dp corner radius on a 50 dp square rounds the avatar into a circle.
                // FillWidth scales the image to the 50 dp width.
                Image(
                    painter = painter,
                    contentDescription = null,
                    modifier = Modifier
                        .clip(RoundedCornerShape(25.dp))
                        .width(50.dp)
                        .height(50.dp)
                        .constrainAs(avatar) {
                            start.linkTo(parent.start)
                            centerVerticallyTo(parent)
                        },
                    contentScale = ContentScale.FillWidth
                )

            } else {
                Image(
                    painter = painterResource(R.mipmap.ic_head),
                    contentDescription = "",
                    modifier = Modifier
                        .width(50.dp)
                        .height(50.dp)
                        .constrainAs(avatar) {
                            start.linkTo(parent.start)
                            centerVerticallyTo(parent)
                        }
                )
            }
            // The fixed 200 dp width, together with a single line and ellipsis overflow, cuts a
            // long nickname with an ellipsis rather than letting it run into the arrow icon.
            Text(
                text = user.nickname,
                modifier = Modifier
                    .width(200.dp)
                    .constrainAs(text) {
                        start.linkTo(avatar.end)
                        centerVerticallyTo(parent)
                    },
                style = TextStyle(fontSize = 18.sp, color = Color(0xFF333333)),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                )
            Icon(
                imageVector = Icons.Filled.ArrowForwardIos,
                contentDescription = "",
                modifier = Modifier
                    .width(15.dp)
                    .height(15.dp)
                    .constrainAs(icon) {
                        end.linkTo(parent.end)
                        centerVerticallyTo(parent)
                    },
                tint = Color(0xFF989998)
            )
        }
    }
}

/**
 * Two rows of quarter-width cells, each a tappable column holding an icon over a label. Five cells
 * take their handlers from factories given the context and token State. The feedback cell calls
 * selectFeedback directly, and the last cell is empty.
 */
@Composable
fun MineTool(viewModel: MainViewModel, selectFeedback: () -> Unit) {
    val context = LocalContext.current
    val token = viewModel.token.collectAsState("")

    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(15.dp),
        backgroundColor = Color.White,
        elevation = 0.dp
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(15.dp)
        ) {
            Text(
                text = "常用功能",
                style = TextStyle(color = Color(0xFF333333), fontSize = 16.sp),
            )
            Spacer(Modifier.height(10.dp))
            // Four columns at 0.25 weight each fill the row's width exactly, so every cell is a
            // quarter of the card's inner width.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(60.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                Column(
                    modifier = Modifier
                        .weight(0.25f)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                            onClick = MineToolCoinClick(context, token)
                        ),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Each cell sets its own icon width and the height of the spacer below it
                    // (here 28 dp and 2 dp). Where the label sits vertically depends on both
                    // values together.
                    Image(
                        painter =
                        painterResource(id = R.drawable.ic_tool_coin),
                        contentDescription = "",
                        modifier =
                        Modifier.width(width = 28.dp)
                    )
                    Spacer(Modifier.height(2.dp))
                    Text(
                        text = "我的积分",
                        style = TextStyle(color = Color(0xFF888888), fontSize = 11.sp)
                    )
                }
                Column(
                    modifier = Modifier
                        .weight(0.25f)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                            onClick = MineToolPostClick(context, token)
                        ),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Image(
                        painter =
                        painterResource(id = R.drawable.ic_tool_qa),
                        contentDescription = "",
                        modifier =
                        Modifier.width(width = 24.dp)
                    )
                    Spacer(Modifier.height(5.dp))
                    Text(
                        text = "我的提问",
                        style = TextStyle(color = Color(0xFF888888), fontSize = 11.sp)
                    )
                }
                Column(
                    modifier = Modifier
                        .weight(0.25f)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                            onClick = MineToolDownloadClick(context, token)
                        ),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Image(
                        painter =
                        painterResource(id = R.drawable.ic_tool_download),
                        contentDescription = "",
                        modifier =
                        Modifier.width(width = 20.dp)
                    )
                    Spacer(Modifier.height(8.dp))
                    Text(
                        text = "下载",
                        style = TextStyle(color = Color(0xFF888888), fontSize = 11.sp)
                    )
                }
                Column(
                    modifier = Modifier
                        .weight(0.25f)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                            onClick = MineToolCouponClick(context, token)
                        ),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_tool_coupon),
                        contentDescription = "",
                        modifier =
                        Modifier.width(width = 26.dp)
                    )
                    Spacer(Modifier.height(2.dp))
                    Text(
                        text = "优惠券",
                        style = TextStyle(color = Color(0xFF888888), fontSize = 11.sp)
                    )
                }
            }
            // This row has three visible cells plus an empty fourth. Because weights split space
            // in proportion, removing the empty 0.25 column would widen the other three to a third
            // each, and they would no longer line up with the row above.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(60.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                Column(
                    modifier = Modifier
                        .weight(0.25f)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                            onClick = MineToolOrderClick(context, token)
                        ),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Image(
                        painter =
                        painterResource(id = R.drawable.ic_tool_order),
                        contentDescription = "",
                        modifier =
                        Modifier.width(width = 26.dp)
                    )
                    Spacer(Modifier.height(5.dp))
                    Text(
                        text = "我的订单",
                        style = TextStyle(color = Color(0xFF888888), fontSize = 11.sp)
                    )
                }
                Column(
                    modifier = Modifier
                        .weight(0.25f)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                            onClick = MineToolCourseClick(context, token)
                        ),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Image(
                        painter =
                        painterResource(id = R.drawable.ic_tool_gift),
                        contentDescription = "",
                        modifier =
                        Modifier.width(width = 26.dp)
                    )
                    Spacer(Modifier.height(5.dp))
                    Text(
                        text = "开课记录",
                        style = TextStyle(color = Color(0xFF888888), fontSize = 11.sp)
                    )
                }
                // Unlike the other cells, the click here is a trailing lambda that calls the
                // selectFeedback callback passed down from MineScreen's caller.
                Column(
                    modifier = Modifier
                        .weight(0.25f)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null
                        ) {
                            selectFeedback()
                        },
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Image(
                        painter =
                        painterResource(id = R.drawable.ic_tool_help),
                        contentDescription = "",
                        modifier =
                        Modifier.width(width = 26.dp)
                    )
                    Spacer(Modifier.height(5.dp))
                    Text(
                        text = "意见反馈",
                        style = TextStyle(color = Color(0xFF888888), fontSize = 11.sp)
                    )
                }
                // An empty cell whose onClick is the MineToolNoOpClick value itself, passed
                // without being called, so a tap there goes to that handler.
                Column(
                    modifier = Modifier
                        .weight(0.25f)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                            onClick = MineToolNoOpClick
                        ),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                }
            }
        }
    }
}
