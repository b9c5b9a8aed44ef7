/*
 * Renders the chapter list of a combo course in a Compose column: each course in the view model's
 * combo course list gets a numbered title and its introduction, followed by its chapters and their
 * clickable sections. The composable collects four flows from PageViewModel (page id, token,
 * purchase flag and course list) and recomposes whenever any of them emits. A tap on a section is
 * routed by that shared state: an empty token opens LoginActivity, an unbought combo opens either
 * order confirmation or a preview player depending on the section's previewState, and a bought
 * combo opens the full player. The small badge beside a section uses the same isBuy and
 * previewState test as the tap routing, so it appears only on sections whose tap opens a preview.
 */
package com.qh.study.ui.screen.course.combo

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat.startActivity
import com.qh.study.R
import com.qh.study.ui.course.PageViewModel
import com.qh.study.ui.login.LoginActivity
import com.qh.study.ui.order.OrderActivity
import com.qh.study.ui.player.PlayerActivity

@Composable
fun ComboChapter(
    viewModel: PageViewModel,
) {
    val context = LocalContext.current
    // Starts as an empty string until the flow emits; it only feeds the order confirmation URL.
    val curId by viewModel.pageId.collectAsState(initial = "");
    // The empty initial value matters: the tap handler treats an empty token as logged out, so
    // until the flow emits, every section tap opens the login screen.
    val token by viewModel.token.collectAsState(initial = "");
    // Starting at false means sections show preview badges and route to order or preview until the
    // real purchase state arrives.
    val isBuy by viewModel.isBuy.collectAsState(initial = false);
    // The safe call below suggests the collected list may be null; a null or empty list leaves the
    // column empty.
    val comboCourse by viewModel.comboCourse.collectAsState(initial = emptyList());

    Column(modifier = Modifier.fillMaxSize()) {
        // Every course, chapter and section is composed eagerly in one column with no scroll
        // modifier applied here. The index is zero-based, so the second course is titled with
        // index + 1 = 2.
        comboCourse?.forEachIndexed { index, item ->
            Column(
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp, vertical = 10.dp)
            ) {
                Text(
                    text = "课程${index + 1}：${item.courseName}",
                    style = TextStyle(
                        color = Color(0xFF333333),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.W600,
                    )
                )
            }
            Column(
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp)
            ) {
                Text(
                    text = item.introduce, style = TextStyle(
                        color = Color(0xFF71777D),
                        fontSize = 13.sp,
                    )
                )
            }
            // Within a course, each chapter is emitted as a header row followed directly by its
            // own section rows.
            item.chapters.forEach(action = { courseItem ->
                Column(
                    Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 10.dp)
                ) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 10.dp, vertical = 10.dp)
                    ) {
                        // Long chapter names are cut to one line with an ellipsis rather than
                        // wrapping.
                        Text(
                            text = courseItem.chapterName,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = TextStyle(
                                color = Color(0xFF333333),
                                fontSize = 15.sp,
                            )
                        )
                    }
                    // Each section row remembers its own interaction source; with indication set
                    // to null below, a tap gives no ripple or other visual feedback.
                    courseItem.sections.forEach(action = { courseChapter ->
                        val interactionSource = remember { MutableInteractionSource() }
                        Row(modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 10.dp)
                            .clickable(interactionSource = interactionSource, indication = null) {
                                // The login check runs before any purchase test, so a user without
                                // a token never reaches the order or player screens;
                                // return@clickable leaves only this tap lambda.
                                if (token == "") {
                                    //login
                                    val intent = Intent(
                                        Intent.ACTION_VIEW,
                                        Uri.parse("https://login.study.example/login"),
                                        context,
                                        LoginActivity::class.java
                                    )
                                    // The intent names LoginActivity explicitly, so the URI
                                    // travels only as the intent's data rather than selecting the
                                    // target.
                                    startActivity(context, intent, null)
                                    return@clickable
                                }

                                // Purchase is checked per combo, not per section: one isBuy flag
                                // governs every section on the page.
                                if (!isBuy) {
                                    // Only a previewState of exactly 1 allows previewing; 0 or any
                                    // other value sends the user to order confirmation.
                                    if (courseChapter.previewState != 1) {
                                        //confirm
                                        val intent = Intent(
                                            Intent.ACTION_VIEW,
                                            Uri.parse("https://order.study.example/confirm/${curId}/combo"),
                                            context,
                                            OrderActivity::class.java
                                        )
                                        // The confirmation URL is built from the page id, not from
                                        // the course; with curId "42" it becomes
                                        // .../confirm/42/combo, and an empty curId leaves an empty
                                        // path segment.
                                        startActivity(context, intent, null);
                                    } else {
                                        //play
                                        val intent = Intent(
                                            Intent.ACTION_VIEW,
                                            Uri.parse("https://video.study.example/preview/${item.courseCode}/${courseChapter.videoId}"),
                                            context,
                                            PlayerActivity::class.java
                                        )
                                        // The preview URL uses the individual course's courseCode
                                        // plus the section's videoId; courseCode "c1" and videoId
                                        // "v9" give .../preview/c1/v9.
                                        startActivity(context, intent, null);
                                    }
                                } else {
                                    //play
                                    val intent = Intent(
                                        Intent.ACTION_VIEW,
                                        Uri.parse("https://video.study.example/player/${item.courseCode}/${courseChapter.videoId}"),
                                        context,
                                        PlayerActivity::class.java
                                    )
                                    // Once bought, previewState is ignored and every section opens
                                    // the full player path for its course and video.
                                    startActivity(context, intent, null);
                                }
                            }

                        ) {
                            // A fixed 26 by 36 dp slot centers the 16 dp play icon vertically
                            // against the 36 dp text column beside it.
                            Row(
                                modifier = Modifier
                                    .width(26.dp)
                                    .height(36.dp),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Image(
                                    painter = painterResource(id = R.drawable.ic_play),
                                    contentDescription = "",
                                    modifier = Modifier
                                        .width(16.dp)
                                        .height(16.dp),
                                )
                            }
                            Column(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(36.dp)
                            ) {
                                // The 35 dp text row plus the 1 dp divider fill the 36 dp column
                                // exactly, keeping the row aligned with the icon slot.
                                Row(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .height(35.dp),
                                    horizontalArrangement = Arrangement.SpaceBetween,
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    // Section names are truncated to one line so the badge on the
                                    // right is not pushed out of the row.
                                    Text(
                                        text = courseChapter.sectionName,
                                        overflow = TextOverflow.Ellipsis,
                                        maxLines = 1,
                                        style = TextStyle(
                                            color = Color(0xFF555555),
                                            fontSize = 14.sp,
                                        )
                                    )
                                    // This is the same condition that routes a tap to the preview
                                    // player, so the badge appears only where a tap plays a
                                    // preview.
                                    if (!isBuy && courseChapter.previewState == 1) {
                                        Box(
                                            modifier = Modifier
                                                .height(20.dp)
                                                .width(36.dp)
                                                .background(
                                                    Color(0xFFFAF3E7),
                                                    shape = RoundedCornerShape(10.dp)
                                                ),
                                            contentAlignment = Alignment.Center
                                        ) {
                                            Text(
                                                text = "试看",
                                                style = TextStyle(
                                                    color = Color(0xFFB98F42),
                                                    fontSize = 10.sp,
                                                )
                                            )
                                        }
                                    }
                                }
                                // Each section ends with its own divider, so the last section of a
                                // chapter is also underlined.
                                Divider(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .height(1.dp),
                                    color = Color(0xFFEEEEEE)
                                )
                            }
                        }
                    })
                }
            })
        }
    }
}
