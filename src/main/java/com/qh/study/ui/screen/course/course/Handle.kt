/*
 * Renders the bottom action bar of a course page, with a consult entry on the left and a wide
 * action button on the right. Page id, login token, purchase flag, course detail and chapter list
 * come from PageViewModel flows. Each flow is collected as Compose state with a starting value, so
 * the bar recomposes as the values arrive. The consult entry opens a WeChat customer service chat
 * through the app-wide wxApi. The button routes to login, order confirmation or the player based
 * on token, charge flag and purchase flag, and its label follows the same charge and purchase
 * split.
 */
package com.qh.study.ui.screen.course.course

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import com.qh.study.R
import com.qh.study.StudyApp
import com.qh.study.model.Chapter
import com.qh.study.model.CourseDetail
import com.qh.study.ui.course.PageViewModel
import com.qh.study.ui.login.LoginActivity
import com.qh.study.ui.order.OrderActivity
import com.qh.study.ui.player.PlayerActivity
import com.tencent.mm.opensdk.constants.Build
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat

/**
 * Each recomposition works out the button's target and label again from the latest collected
 * values, so a tap always acts on the newest emission rather than on a copy captured earlier.
 */
@Composable
fun CourseHandle(viewModel: PageViewModel) {
    val context = LocalContext.current
    // Starts as "" until the flow emits, so the id segment of the order and player links is empty
    // for a tap made before then.
    val pageId: String by viewModel.pageId.collectAsState(initial = "");
    // The only logged-in test below is token == "", so any non-empty string counts as logged in
    // and login takes priority over every other case.
    val token: String by viewModel.token.collectAsState(initial = "");
    // Read only when the course is charged (isCharge == 1); for any other isCharge value the
    // purchase flag does not affect target or label.
    val isBuy by viewModel.isBuy.collectAsState(initial = false)
    // Null until the detail arrives; while it is null and the user is logged in, the button shows
    // no label and a tap does nothing.
    val courseDetail: CourseDetail? by viewModel.courseDetail.collectAsState(initial = null)
    // Starts as an empty list rather than null, so firstVideoId falls back to "default" until
    // chapters arrive.
    val courseChapter: List<Chapter>? by viewModel.courseChapter.collectAsState(initial = listOf())
    var isPreview:Boolean by remember {
        mutableStateOf(false)
    }
    SideEffect {
        var pcount = 0;
        courseChapter?.forEach {
            it.children.forEach { section ->
                if (section.previewState == 1) {
                    pcount++;
                }
            }
        }
        if (courseDetail != null) {
            // 收费课程,并且未购买,会有预览问题,
            if (courseDetail!!.course.isCharge == 1) {
                if (!isBuy) {
                    // 有预览环节
                    if (pcount > 0) {
                        isPreview = true;
                    }
                }
            } else {
                // 没有登陆,并且有预览
                if (token == "") {
                    if (pcount > 0) {
                        isPreview = true;
                    }
                }
            }
        }
    }
    Column(
        modifier = Modifier
            .background(Color.White)
            .fillMaxWidth()
            .navigationBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
            modifier = Modifier
                .fillMaxWidth()
        ) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
                modifier = Modifier
                    .padding(start = 5.dp, top = 6.dp, bottom = 6.dp)

            ) {
                // Remembered so the same source survives recomposition; paired with indication =
                // null, the consult column reacts to taps without a ripple.
                val interactionSource = remember { MutableInteractionSource() }
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                    modifier = Modifier
                        .padding(start = 10.dp, end = 10.dp)
                        .clickable(interactionSource = interactionSource, indication = null) {
                            // Compares the installed WeChat's supported API level with the SDK's
                            // minimum for the open customer service chat request; below that level
                            // the tap does nothing.
                            val isOpen =
                                StudyApp.wxApi.wxAppSupportAPI >= Build.SUPPORT_OPEN_CUSTOMER_SERVICE_CHAT
                            if (isOpen) {
                                // 打开客服
                                val req = WXOpenCustomerServiceChat.Req()
                                // 企业微信 corpId
                                req.corpId = "YOUR_CORP_ID"
                                // corpId and url are both set before sending, since the request
                                // identifies the service account by them.
                                req.url = "https://work.weixin.qq.com/kfid/YOUR_KF_ID"
                                // Handed to the WeChat app through the shared api object; no
                                // response or failure is handled on this screen.
                                StudyApp.wxApi.sendReq(req)
                            }
                        }
                ) {
                    // The empty contentDescription leaves the visible text below as the entry's
                    // only label.
                    Image(
                        painter = painterResource(id = R.drawable.ic_kefu_s),
                        contentDescription = "",
                        modifier = Modifier.width(20.dp)
                    );
                    Spacer(
                        modifier = Modifier
                            .height(3.dp)
                            .width(10.dp)
                    );
                    Text(
                        text = "咨询",
                        style = TextStyle(
                            color = Color(0xff3d3d3d),
                            fontSize = 10.sp
                        )
                    )
                }
            }
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 10.dp, end = 15.dp, top = 6.dp)
            ) {
                // The 18dp corner radius is half the 36dp height, which gives a pill shape; all
                // four elevation values are 0dp so the button stays flat.
                Button(
                    modifier = Modifier
                        .height(36.dp)
                        .fillMaxWidth(),
                    shape = RoundedCornerShape(18.dp),
                    onClick = {
                        // The first section of the first chapter, or "default" while the chapters
                        // are not there, for the player to look up.
                        val firstVideoId =
                            courseChapter?.getOrNull(0)?.children?.getOrNull(0)?.videoId ?: "default"
                        if (token == "") {
                            // Not logged in: goes to the login screen whatever the course or
                            // purchase state. The explicit class picks the activity, and the Uri
                            // travels along as the intent's data.
                            val intent = Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("https://login.study.example/login"),
                                context,
                                LoginActivity::class.java
                            )
                            // Started from the composition's LocalContext with a null options
                            // bundle.
                            ContextCompat.startActivity(context, intent, null)
                        } else {
                            // Logged in but with no detail yet: no branch fires, so the tap is
                            // ignored.
                            if (courseDetail != null) {
                                // The !! is needed because a delegated state property cannot be
                                // smart-cast after the null check; isCharge == 1 marks a paid
                                // course.
                                if (courseDetail!!.course.isCharge == 1) {
                                    if (!isBuy) {
                                        // Paid and not bought: opens order confirmation for this
                                        // pageId with the course segment.
                                        val intent = Intent(
                                            Intent.ACTION_VIEW,
                                            Uri.parse("https://order.study.example/confirm/${pageId}/course"),
                                            context,
                                            OrderActivity::class.java
                                        )
                                        ContextCompat.startActivity(context, intent, null)
                                    } else {
                                        // Paid and bought: opens the player for pageId at
                                        // firstVideoId. Chapters [[v1, v2], [v3]] give "v1", while
                                        // an empty list or a first chapter with no sections gives
                                        // "default".
                                        val intent = Intent(
                                            Intent.ACTION_VIEW,
                                            Uri.parse("https://video.study.example/player/${pageId}/${firstVideoId}"),
                                            context,
                                            PlayerActivity::class.java
                                        )
                                        ContextCompat.startActivity(context, intent, null)
                                    }
                                } else {
                                    // Free course: goes straight to the player with the same link
                                    // shape as a bought paid course, without checking isBuy.
                                    val intent = Intent(
                                        Intent.ACTION_VIEW,
                                        Uri.parse("https://video.study.example/player/${pageId}/${firstVideoId}"),
                                        context,
                                        PlayerActivity::class.java
                                    )
                                    // Same start call as the bought branch, so free and bought
                                    // courses reach the player the same way.
                                    ContextCompat.startActivity(context, intent, null)
                                }
                            }
                        }
                    },
                    elevation = ButtonDefaults.elevation(0.dp, 0.dp, 0.dp, 0.dp)
                ) {
                    // The label repeats the onClick split: "立即购买" only for a paid, unbought course
                    // and "立即学习" otherwise. It does not check the token, so a logged-out user sees
                    // a study label while a tap opens login.
                    if (courseDetail != null) {
                        if (courseDetail!!.course.isCharge == 1) {
                            if (!isBuy) {
                                Text(
                                    text = "立即购买",
                                    style = TextStyle(
                                        fontSize = 15.sp
                                    )
                                )
                            } else {
                                Text(
                                    text = "立即学习",
                                    style = TextStyle(
                                        fontSize = 15.sp
                                    )
                                )
                            }
                        } else {
                            // Free courses always show the study label, whatever the value of
                            // isBuy.
                            Text(
                                text = "立即学习",
                                style = TextStyle(
                                    fontSize = 15.sp
                                )
                            )
                        }
                    }
                }
            }

        }
    }
}
