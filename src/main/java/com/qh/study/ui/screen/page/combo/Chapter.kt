/*
 * Renders the chapter list of a combo page with Jetpack Compose, reading the login token, purchase
 * flag, page id and combo course list from LiveData on PageViewModel. Each course gets a numbered
 * title and an introduction, then its chapters, and each chapter lists its sections as tappable
 * rows. A tap picks its target in a fixed order: the login screen for an empty token, then for an
 * unbought combo either the order screen or a preview player, and otherwise the full player. The
 * purchase flag and each section's preview state also decide whether a preview badge is drawn on
 * the row.
 */
package com.qh.study.ui.screen.page.combo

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
import androidx.compose.foundation.layout.fillMaxSize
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
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import com.qh.study.R
import com.qh.study.model.ComboCourse
import com.qh.study.ui.login.LoginActivity
import com.qh.study.ui.order.OrderActivity
import com.qh.study.ui.page.PageViewModel
import com.qh.study.ui.player.PlayerActivity

@Composable
fun ComboChapter(viewModel: PageViewModel) {
    val context = LocalContext.current
    // observeAsState yields null until the LiveData holds a value, and the tap handler compares
    // against "" and false, so a null token does not lead to login and a null isBuy falls through
    // to the full player path.
    val token by viewModel.token.observeAsState()
    val isBuy by viewModel.isBuy.observeAsState()
    val pageId by viewModel.pageId.observeAsState()
    val comboCourse by viewModel.comboCourse.observeAsState()
    Column(
        modifier = Modifier.fillMaxSize(),
    ) {
        // When comboCourse is null nothing is drawn inside the column, and the index only feeds
        // the one-based label.
        comboCourse?.forEachIndexed { index, course ->
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp, vertical = 10.dp),
            ) {
                // The title is the prefix, index plus one, a full-width colon and the course name,
                // so the course at index 0 is shown as number 1.
                Text(text = "课程${index + 1}：${course.courseName}",style = TextStyle(color = Color(0XFF333333),  fontSize = 16.sp, fontWeight = FontWeight(600)))
            }
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp),
            ) {
                Text(text = course.introduce,style = TextStyle(color = Color(0XFF71777D),  fontSize = 13.sp))
            }
            // Chapters are indented 10dp and their rows add another 10dp, so chapter and section
            // text lines up 20dp from the edge, the same as the course title.
            course.chapters.forEach {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 10.dp),
                ) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 10.dp, vertical = 10.dp),
                    ) {
                        // Long chapter names are cut to one line with an ellipsis instead of
                        // wrapping.
                        Text(text = it.chapterName,
                            style = TextStyle(color = Color(0XFF333333),  fontSize = 15.sp),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1)
                    }
                    // The remembered interaction source is kept for each section's position in the
                    // composition across recompositions, and with indication set to null a press
                    // shows no ripple.
                    it.sections.forEach { section ->
                        val interactionSource = remember { MutableInteractionSource() }
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 10.dp)
                                .clickable(
                                    interactionSource = interactionSource,
                                    indication = null,
                                    onClick = {
                                        if (token == "") {
                                            // The checks run in order, and each branch returns
                                            // from the click lambda only, so at most one activity
                                            // is started for each tap.
                                            val uri = Uri.parse("https://login.study.example/login")
                                            // Passing the context and class makes the intent
                                            // explicit: the URI travels as data to LoginActivity
                                            // rather than being resolved by the system.
                                            val intent = Intent(Intent.ACTION_VIEW, uri, context, LoginActivity::class.java)
                                            ContextCompat.startActivity(context, intent, null)
                                            return@clickable
                                        }
                                        if (isBuy == false) {
                                            // Without a purchase, only a section whose
                                            // previewState is exactly 1 may play; any other value
                                            // sends the user to order confirmation for the current
                                            // pageId.
                                            if (section.previewState != 1) {
                                                val uri = Uri.parse("https://order.study.example/confirm/$pageId/combo")
                                                val intent = Intent(Intent.ACTION_VIEW, uri, context, OrderActivity::class.java)
                                                ContextCompat.startActivity(context, intent, null)
                                                return@clickable
                                            }
                                            // The preview path segment differs from the full
                                            // player path used after purchase, while both carry
                                            // the course code and the section's videoId.
                                            val uri = Uri.parse("https://video.study.example/preview/${course.courseCode}/${section.videoId}")
                                            val intent = Intent(Intent.ACTION_VIEW, uri, context, PlayerActivity::class.java)
                                            ContextCompat.startActivity(context, intent, null)
                                            return@clickable
                                        }
                                        val uri = Uri.parse("https://video.study.example/player/${course.courseCode}/${section.videoId}")
                                        val intent = Intent(Intent.ACTION_VIEW, uri, context, PlayerActivity::class.java)
                                        ContextCompat.startActivity(context, intent, null)
                                    }
                                ),
                        ) {
                            // A fixed 26dp by 36dp slot keeps the play icon in the same place on
                            // every row, whatever the length of the section name.
                            Row(
                                modifier = Modifier
                                    .width(26.dp)
                                    .height(36.dp),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Image(painter = painterResource(id = R.drawable.ic_play), contentDescription = "", modifier = Modifier.width(16.dp).height(16.dp))
                            }
                            // The 35dp text row plus the 1dp divider fill exactly the 36dp height
                            // of this column and of the icon slot.
                            Column(modifier = Modifier.fillMaxWidth().height(36.dp)) {
                                Row(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .height(35.dp),
                                    verticalAlignment = Alignment.CenterVertically,
                                    horizontalArrangement = Arrangement.SpaceBetween,
                                ) {
                                    Text(
                                        text = section.sectionName,
                                        style = TextStyle(color = Color(0XFF555555),  fontSize = 14.sp),
                                        overflow = TextOverflow.Ellipsis,
                                        maxLines = 1,
                                    )
                                    // The badge uses the same condition as the tap path that opens
                                    // the preview player, so only rows that play in preview carry
                                    // it.
                                    if (isBuy == false && section.previewState == 1) {
                                        Box(
                                            modifier = Modifier
                                                .height(20.dp)
                                                .width(36.dp)
                                                .background(Color(0XFFFAF3E7), shape = RoundedCornerShape(10.dp)),
                                            contentAlignment = Alignment.Center,
                                        ) {
                                            // The badge text is drawn at 10sp, centred in a 36dp
                                            // by 20dp pill with 10dp corners, which makes the ends
                                            // fully rounded.
                                            Text(text = "试看", style = TextStyle(color = Color(0XFFB98F42),  fontSize = 10.sp))
                                        }
                                    }
                                }
                                // Each section row, including the last one in a chapter, ends with
                                // its own divider.
                                Divider(modifier = Modifier.fillMaxWidth().height(1.dp), color = Color(0XFFEEEEEE))
                            }
                        }
                    }
                }
            }
        }
    }
}
