/*
 * Renders a course's chapter list in Compose. It collects the login token and the chapter list
 * from PageViewModel, then draws each chapter's name followed by one clickable row per section. A
 * click picks a target activity from three inputs: the token, the course's isCharge flag together
 * with the isBuy argument, and the section's previewState. The target is started by an ACTION_VIEW
 * intent whose data URI carries the course code and, for playback, the section's video id. The
 * same charge, purchase and preview test also decides whether a section shows a badge, so for a
 * logged-in user the badge marks exactly the sections that open the preview player.
 */
package com.qh.study.ui.screen.course.course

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
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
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
import com.qh.study.ui.course.PageViewModel
import com.qh.study.ui.login.LoginActivity
import com.qh.study.ui.order.OrderActivity
import com.qh.study.ui.player.PlayerActivity

/**
 * Emits one Column per chapter straight into the caller's layout with no wrapping container, so
 * the parent decides how the chapters stack and scroll.
 */
@Composable
fun CourseChapter(viewModel: PageViewModel, courseDetail: CourseDetail, isBuy: Boolean) {
    val context = LocalContext.current
    // Until the token flow emits, the initial value is used, so a click in that window takes the
    // login branch below.
    val token by viewModel.token.collectAsState("")
    // With the empty initial list nothing is drawn; each new list from the view model recomposes
    // the whole chapter loop.
    val courseChapter by viewModel.courseChapter.collectAsState(initial = listOf())
    for(chapter in courseChapter) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 10.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 10.dp, vertical = 10.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Chapter titles are held to a single line and end in an ellipsis when too long.
                Text(
                    text = chapter.chapterName,
                    style = TextStyle(
                        color = Color(0xff333333),
                        fontSize = 15.sp
                    ),
                    overflow = TextOverflow.Ellipsis, maxLines = 1
                )
            }
            // A chapter with no children shows only its title row.
            for(section in chapter.children) {
                // The remember slot is tied to this position in the loop, giving each section row
                // its own interaction source; paired with indication = null, clicks show no
                // ripple.
                val interactionSource = remember {
                    MutableInteractionSource()
                }
                Row(
                    modifier = Modifier.fillMaxWidth()
                        .padding(horizontal = 10.dp)
                        .clickable(indication = null, interactionSource = interactionSource) {
                            // The login test runs before any charge check, so a logged-out user
                            // always reaches LoginActivity, even for free or preview sections.
                            if(token == "") {
                                // The intent names LoginActivity as its explicit component, so it
                                // goes to that activity; the URI is only data for it to read.
                                ContextCompat.startActivity(context, Intent(Intent.ACTION_VIEW, Uri.parse("https://login.study.example/login"), context, LoginActivity::class.java), null)
                            }
                            else {
                                // Paid course not bought yet: preview sections play, the rest lead to the order page
                                if(courseDetail.course.isCharge == 1 && !isBuy) {
                                    // For example, with isCharge 1, isBuy false and previewState
                                    // 1, the preview URI is built from the course code and the
                                    // section's videoId, joined by slashes.
                                    if(section.previewState == 1) {
                                        ContextCompat.startActivity(context, Intent(Intent.ACTION_VIEW, Uri.parse("https://video.study.example/preview/" + courseDetail.course.courseCode + "/" + section.videoId), context, PlayerActivity::class.java), null)
                                    }
                                    else {
                                        // A locked section goes to the order page for the whole
                                        // course, and the URI carries no section data.
                                        ContextCompat.startActivity(context, Intent(Intent.ACTION_VIEW, Uri.parse("https://order.study.example/confirm/" + courseDetail.course.courseCode + "/course"), context, OrderActivity::class.java), null)
                                    }
                                }
                                else {
                                    // Reached when isCharge is anything but 1 or the course is
                                    // bought; for example, isCharge 0 with isBuy false still plays
                                    // in full.
                                    ContextCompat.startActivity(context, Intent(Intent.ACTION_VIEW, Uri.parse("https://video.study.example/player/" + courseDetail.course.courseCode + "/" + section.videoId), context, PlayerActivity::class.java), null)
                                }
                            }
                        },
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // A fixed 26dp slot holds the 16dp icon, which leaves a gap of about 10dp
                    // before the section text.
                    Row(
                        modifier = Modifier
                            .width(26.dp)
                            .height(36.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Image(
                            painter = painterResource(id = R.drawable.ic_play),
                            contentDescription = "",
                            modifier = Modifier
                                .width(16.dp)
                                .height(16.dp)
                        )
                    }
                    // Its 36dp height is split into the 35dp text row plus the 1dp divider below.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(36.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // SpaceBetween pushes the badge to the right edge, while the name stays on
                        // the left.
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(35.dp),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text(
                                text = section.sectionName,
                                style = TextStyle(
                                    color = Color(0xff555555),
                                    fontSize = 14.sp
                                ),
                                overflow = TextOverflow.Ellipsis, maxLines = 1
                            )
                            // This matches the preview branch of the click handler, so only
                            // preview sections of an unbought paid course get the badge.
                            if(courseDetail.course.isCharge == 1 && !isBuy && section.previewState == 1) {
                                Box(
                                    modifier = Modifier
                                        .height(20.dp)
                                        .width(36.dp)
                                        .background(Color(0xfffaf3e7), RoundedCornerShape(10.dp)),
                                    contentAlignment = Alignment.Center
                                ) {
                                    Text(
                                        text = "试看",
                                        style = TextStyle(
                                            color = Color(0xffb98f42),
                                            fontSize = 10.sp
                                        )
                                    )
                                }
                            }
                        }
                        // Each section row gets this divider, the last one in a chapter included.
                        Divider(
                            modifier = Modifier.fillMaxWidth().height(1.dp),
                            color = Color(0xffeeeeee)
                        )
                    }
                }
            }
        }
    }
}
