/*
 * Renders a course's chapter list as one heading per chapter followed by a tappable row per
 * section, and routes each tap to the login, preview player, order or full player screen. The
 * chapter list and login token come from the shared view model's LiveData, observed as Compose
 * state so the list recomposes when either changes. The caller passes in the course detail and
 * purchase flag. Each destination is started as an explicit activity intent that also carries a
 * view URI built from the course code and, for playback, the section's video id.
 */
package com.qh.study.ui.screen.page.course

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import com.qh.study.R
import com.qh.study.model.CourseDetail
import com.qh.study.ui.login.LoginActivity
import com.qh.study.ui.order.OrderActivity
import com.qh.study.ui.page.PageViewModel
import com.qh.study.ui.player.PlayerActivity

/**
 * Draws nothing until the view model's chapter LiveData has emitted a non-null list, and an empty
 * list also yields no rows.
 */
@Composable
fun CourseChapter(viewModel: PageViewModel, courseDetail: CourseDetail, isBuy: Boolean) {
    val localContext = LocalContext.current
    // Because this is a delegated local, the click handler reads the state at tap time, so each
    // tap sees the latest observed token.
    val token by viewModel.token.observeAsState()
    val courseChapter by viewModel.courseChapter.observeAsState()
    // Each chapter becomes its own padded column with a single-line, ellipsized heading followed
    // by its sections, in list order.
    courseChapter?.forEach {
        Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 10.dp)) {
            Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 10.dp, vertical = 10.dp),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start
            ) {
                Text(
                    text = it.chapterName,
                    style = TextStyle(fontSize = 15.sp, color = Color(0xFF333333)),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
            it.children.forEach { section ->
                val interactionSource = remember {
                    MutableInteractionSource()
                }
                Row (
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 10.dp).clickable (interactionSource, null) {
                        // Not logged in: login; paid and not bought: preview or order; otherwise play
                        if (token == "") {
                            val uri = Uri.parse("https://login.study.example/login")
                            // Both a URI and an explicit component are set, so the named activity
                            // is launched and can read the URI from its intent data.
                            val intent = Intent(Intent.ACTION_VIEW, uri, localContext, LoginActivity::class.java)
                            ContextCompat.startActivity(localContext, intent, null)
                        } else {
                            // A section is gated only when the course is charged (isCharge of 1)
                            // and not bought. For example, isCharge 1 with isBuy false sends a
                            // section with previewState 1 to the preview URI and any other
                            // previewState to the order screen. With isCharge 0 or isBuy true,
                            // every section plays directly.
                            if (courseDetail.course.isCharge == 1 && !isBuy) {
                                if (section.previewState == 1) {
                                    val uri = Uri.parse("https://video.study.example/preview/${courseDetail.course.courseCode}/${section.videoId}")
                                    val intent = Intent(Intent.ACTION_VIEW, uri, localContext, PlayerActivity::class.java)
                                    ContextCompat.startActivity(localContext, intent, null)
                                } else {
                                    // Unlike the player URIs, the order URI carries only the
                                    // course code and no video id.
                                    val uri = Uri.parse("https://order.study.example/confirm/${courseDetail.course.courseCode}/course")
                                    val intent = Intent(Intent.ACTION_VIEW, uri, localContext, OrderActivity::class.java)
                                    ContextCompat.startActivity(localContext, intent, null)
                                }
                            } else {
                                val uri = Uri.parse("https://video.study.example/player/${courseDetail.course.courseCode}/${section.videoId}")
                                val intent = Intent(Intent.ACTION_VIEW, uri, localContext, PlayerActivity::class.java)
                                ContextCompat.startActivity(localContext, intent, null)
                            }
                        }
                    },
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.Start
                ) {
                    // A fixed 26 by 36 dp slot that vertically centers the 16 dp play icon against
                    // the 36 dp text column beside it.
                    Row (
                        modifier = Modifier.width(26.dp).height(36.dp),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start
                    ) {
                        Image(
                            painter = painterResource(R.drawable.ic_play),
                            contentDescription = "",
                            modifier = Modifier
                                .width(16.dp)
                                .height(16.dp)
                        )
                    }
                    Column(
                        modifier = Modifier.fillMaxWidth().height(36.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // The 35 dp row plus the 1 dp divider below fills the column's 36 dp
                        // height exactly, and SpaceBetween pushes the badge to the right edge.
                        Row (
                            modifier = Modifier.fillMaxWidth().height(35.dp),
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.SpaceBetween
                        ) {
                            Text(
                                text = section.sectionName,
                                style = TextStyle(fontSize = 14.sp, color = Color(0xFF555555)),
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1
                            )
                            // Repeats the preview branch of the click handler, so the badge
                            // appears on exactly the sections whose tap opens the preview player;
                            // the two conditions must change together.
                            if (courseDetail.course.isCharge == 1 && !isBuy && section.previewState == 1) {
                                Box (
                                    modifier = Modifier.height(20.dp).width(36.dp).background(Color(0xFFFAF3E7), shape = RoundedCornerShape(10.dp)),
                                    contentAlignment = Alignment.Center
                                ) {
                                    // The badge text is fixed rather than taken from a string
                                    // resource, so it does not follow the device locale.
                                    Text(
                                        text = "试看",
                                        style = TextStyle(fontSize = 10.sp, color = Color(0xFFB98F42))
                                    )
                                }
                            }
                        }
                        // Drawn under every section, including the last one of each chapter, so
                        // chapters are separated only by the next heading's padding.
                        Divider(modifier = Modifier.fillMaxWidth().height(1.dp), color = Color(0xFFEEEEEE))
                    }
                }
            }
        }
    }
}
