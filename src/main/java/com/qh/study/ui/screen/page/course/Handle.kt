/*
 * Renders the bottom action bar of a course page from state held in PageViewModel. It has a
 * consult button that sends a customer-service chat request through StudyApp.wxApi, and a wide
 * main button that sends the user to login, order confirmation or the video player. Five LiveData
 * streams are observed as Compose state, so a change to course detail, page id, chapters, token or
 * purchase flag recomposes the bar. A SideEffect derives a local preview flag from that same
 * state. The main button's label and its click handler use the same charge-and-purchase test, so
 * the text matches the screen a tap opens.
 */
package com.qh.study.ui.screen.page.course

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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.livedata.observeAsState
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
import com.qh.study.ui.login.LoginActivity
import com.qh.study.ui.order.OrderActivity
import com.qh.study.ui.page.PageViewModel
import com.qh.study.ui.player.PlayerActivity
import com.tencent.mm.opensdk.constants.Build
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat

@Composable
fun CourseHandle(viewModel: PageViewModel) {

    val context = LocalContext.current
    // observeAsState yields null until the LiveData first emits, so every read below has to cope
    // with a null course, page id, chapter list, token or purchase flag.
    val courseDetail by viewModel.courseDetail.observeAsState()
    val curId by viewModel.pageId.observeAsState()
    val chapters by viewModel.courseChapter.observeAsState()
    val token by viewModel.token.observeAsState()
    val isBuy by viewModel.isBuy.observeAsState()

    // remember keeps the flag across recompositions. No branch sets it back to false, so once true
    // it stays true while this composable remains in the composition.
    var isPreview by remember {
        mutableStateOf(false)
    }

    // SideEffect runs after every successful recomposition, so the flag is checked again whenever
    // any observed value changes.
    SideEffect {
        var videoPermission = false
        // Scans every video of every chapter, and one video with previewState 1 is enough.
        // Example: previewState values [[0, 1], [0]] set videoPermission to true, while [[0], []]
        // leave it false.
        chapters?.forEach { chapter ->
            chapter.children.forEach { video ->
                if (video.previewState == 1) {
                    videoPermission = true
                }
            }
        }

        courseDetail?.let {
            // A charged course (isCharge 1) needs an unbought course for preview. Any other course
            // needs the token to equal the empty string. Example: isCharge 0, token "" and one
            // previewable video set the flag.
            if (it.course.isCharge == 1) {
                if (isBuy!! == false && videoPermission) {
                    isPreview = true
                }
            } else if (token == "" && videoPermission) {
                isPreview = true
            }
        }
    }

    // navigationBarsPadding keeps the bar above the system navigation bar.
    Column(
        modifier = Modifier
            .background(Color.White)
            .fillMaxWidth()
            .navigationBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            Row(
                modifier = Modifier.padding(start = 5.dp, top = 6.dp, bottom = 6.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // indication = null removes the press ripple. The remembered
                // MutableInteractionSource keeps one source for this clickable across
                // recompositions.
                Column(
                    modifier = Modifier
                        .padding(start = 10.dp, end = 10.dp)
                        .clickable(
                            indication = null,
                            interactionSource = remember {
                                MutableInteractionSource()
                            }
                        ) {
                            // The request is sent only when the installed app reports an API level
                            // at or above the SDK constant for customer-service chat. Below that
                            // level the tap does nothing.
                            if (StudyApp.wxApi.wxAppSupportAPI >= Build.SUPPORT_OPEN_CUSTOMER_SERVICE_CHAT) {
                                // A new Req is built on each tap. It is filled with the corp id
                                // and kf URL before it is passed to sendReq.
                                val req = WXOpenCustomerServiceChat.Req()
                                // TODO:[重要]在此填写客服的Corp ID
                                req.corpId = "YOUR_CORP_ID"
                                // TODO:[重要]在此填写客服的URL
                                req.url = "https://work.weixin.qq.com/kfid/YOUR_KF_ID"
                                StudyApp.wxApi.sendReq(req)
                            }

                        },
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Image(
                        painter = painterResource(R.drawable.ic_kefu_s),
                        contentDescription = "",
                        modifier = Modifier.width(20.dp)
                    )
                    Spacer(
                        modifier = Modifier
                            .height(3.dp)
                            .width(10.dp)
                    )
                    Text(
                        text = "咨询",
                        style = TextStyle(
                            color = Color(0xFF3D3D3D),
                            fontSize = 10.sp
                        )
                    )
                }
            }

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 10.dp, top = 6.dp, end = 15.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Routing depends on exact values. Only a token equal to "" opens login, so a null
                // token falls into the else branch. There, a null courseDetail makes the tap do
                // nothing.
                Button(
                    onClick = {
                        if (token == "") {
                            // Each Intent names both a data URI and a target Activity class. That
                            // makes it explicit, and the URI carries the ids the target screen
                            // receives.
                            val intent = Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("https://login.study.example/login"),
                                context,
                                LoginActivity::class.java
                            )
                            ContextCompat.startActivity(context, intent, null)
                        } else {
                            courseDetail?.let {
                                // isBuy == false is false when isBuy is null, so an unknown
                                // purchase state goes to the player rather than the order screen.
                                if (it.course.isCharge == 1 && isBuy == false) {
                                    val intent = Intent(
                                        Intent.ACTION_VIEW,
                                        Uri.parse("https://order.study.example/confirm/$curId/course"),
                                        context,
                                        OrderActivity::class.java
                                    )
                                    ContextCompat.startActivity(context, intent, null)
                                } else {
                                    // Takes the first video of the first chapter. If chapters is
                                    // null, or either list is empty, the last path segment becomes
                                    // "default". Example: an empty chapter list gives a player URI
                                    // ending in /default.
                                    val defaultVideoId =
                                        chapters?.getOrNull(0)?.children?.getOrNull(0)?.videoId ?: "default"
                                    val intent = Intent(
                                        Intent.ACTION_VIEW,
                                        Uri.parse("https://video.study.example/player/$curId/$defaultVideoId"),
                                        context,
                                        PlayerActivity::class.java
                                    )
                                    ContextCompat.startActivity(context, intent, null)
                                }
                            }
                        }
                    },
                    elevation = ButtonDefaults.elevation(
                        defaultElevation = 0.dp, pressedElevation = 0.dp,
                        hoveredElevation = 0.dp, disabledElevation = 0.dp
                    ),
                    modifier = Modifier
                        .height(36.dp)
                        .fillMaxWidth(),
                    shape = RoundedCornerShape(18.dp)
                ) {
                    // This repeats the test from the click handler. While courseDetail is null,
                    // the button shows no label at all.
                    courseDetail?.let {
                        if (it.course.isCharge == 1 && isBuy == false) {
                            Text(text = "立即购买", style = TextStyle(fontSize = 15.sp))
                        } else {
                            Text(text = "立即学习", style = TextStyle(fontSize = 15.sp))
                        }
                    }
                }
            }

        }
    }
}
