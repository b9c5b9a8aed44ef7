/*
 * Draws two clickable list rows, one for a Course and one for a Combo. Each row is an 85dp-high
 * ConstraintLayout with the cover image pinned to the left and a text column linked to the cover's
 * right edge. A tap builds an ACTION_VIEW intent whose data is a URL holding the course code or
 * combo id, and sends it to CourseActivity. Stored prices are divided by 100 before display. The
 * original price is shown struck through only when it differs from the current price.
 */
package com.qh.study.ui.compose

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PersonOutline
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.core.content.ContextCompat
import coil.compose.rememberImagePainter
import coil.request.ImageRequest
import com.qh.study.R
import com.qh.study.model.Combo
import com.qh.study.model.Course
import com.qh.study.ui.course.CourseActivity
import com.qh.study.ui.theme.mainColor

/**
 * The older course row, opening CourseActivity; CourseItem in Course.kt is the joined one.
 */
@Composable
fun PageCourseItem(course: Course) {
    // The context is read once during composition so the click lambda can use it both as the
    // intent's package context and for starting the activity.
    val ctx = LocalContext.current
    ConstraintLayout(modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = 15.dp)
        .height(85.dp)
        .clickable {
            // The Intent names CourseActivity explicitly, so the URL is handed to that screen as
            // data instead of being resolved by whichever app views web links.
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://www.study.example/course/${course.courseCode}"),
                ctx,
                CourseActivity::class.java
            ).apply {
                // No ActivityOptions are passed, so the default launch transition is used.
                ContextCompat.startActivity(ctx, this, null)
            }
        }) {
        // The three references tie the cover, the text column and the price tag together. The text
        // column's position depends on where the cover ends up.
        val (cover, text, tag) = createRefs()
        Box(
            modifier = Modifier
                .width(90.dp)
                .height(50.dp)
                .constrainAs(cover) {
                    // Linking both top and bottom to the parent centres the 50dp cover vertically
                    // within the 85dp row.
                    start.linkTo(parent.start)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                }
        ) {
            // Coil shows the placeholder drawable until the cover loads. The image has no size of
            // its own, so the 90x50dp Box bounds it, and clip rounds its corners.
            Image(
                painter = rememberImagePainter(
                    data = ImageRequest.Builder(LocalContext.current)
                        .data(course.mCover)
                        .placeholder(R.drawable.ic_background_course)
                        .build(),
                ),
                modifier = Modifier.clip(RoundedCornerShape(5.dp)),
                contentDescription = null
            )
        }

        Column(
            modifier = Modifier
                .width(170.dp)
                .constrainAs(text) {
                    // The 10dp margin from the cover's end gives a fixed gap. The column's fixed
                    // 170dp width stops long names from running under the price tag on the right.
                    start.linkTo(cover.end, margin = 10.dp)
                    top.linkTo(cover.top)
                },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Names longer than two lines are cut with an ellipsis, which keeps the row inside its
            // 85dp height.
            Text(
                text = course.courseName,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = TextStyle(color = Color(0xFF333333), fontSize = 14.sp)
            )

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 5.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Levels 1, 2 and 3 get their own labels. Every other value, including 0,
                // negatives and anything above 3, falls into the else branch and gets the last
                // label.
                Text(
                    text = when (course.level) {
                        1 -> "入门"
                        2 -> "初级"
                        3 -> "中级"
                        else -> "高级"
                    },
                    modifier = Modifier.padding(start = 4.dp, end = 10.dp),
                    style = TextStyle(color = Color(0xFF71777D), fontSize = 11.sp)
                )

                // The 5dp spacers, together with the neighbouring Text padding, set the gaps
                // around the view-count icon.
                Spacer(Modifier.width(5.dp))
                Icon(
                    Icons.Filled.PersonOutline, "",
                    modifier = Modifier
                        .width(11.dp)
                        .height(13.dp)
                        .padding(top = 2.dp),
                    tint = Color(0xFF666666)
                )
                Spacer(Modifier.width(5.dp))
                Text(
                    text = course.viewCount.toString(),
                    modifier = Modifier.padding(start = 4.dp, end = 10.dp),
                    style = TextStyle(color = Color(0xFF71777D), fontSize = 11.sp)
                )

                // The struck-through original price appears only when it differs from the current
                // price. When they are equal, the row shows just the level and the view count.
                if (course.currentPrice != course.originPrice) {

                    Text(
                        text = "¥",
                        style = TextStyle(
                            color = Color(0xFFB7BBBF),
                            textDecoration = TextDecoration.LineThrough,
                            fontSize = 11.sp
                        )
                    )
                    Spacer(Modifier.width(1.dp))
                    // The original price is divided by 100 here, the same scaling applied to the
                    // current price in the tag.
                    Text(
                        text = (course.originPrice / 100).toString(),
                        style = TextStyle(
                            color = Color(0xFFB7BBBF),
                            textDecoration = TextDecoration.LineThrough,
                            fontSize = 11.sp
                        )
                    )
                }
            }
        }

        // The price pill is linked to the parent's end, top and bottom, so it sits vertically
        // centred at the right edge, independent of the text column.
        Surface(
            modifier = Modifier
                .width(60.dp)
                .height(30.dp)
                .constrainAs(tag) {
                    end.linkTo(parent.end)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                },
            shape = RoundedCornerShape(15.dp),
            color = Color(0xFFF3F3F3),
            content = {
                Box(contentAlignment = Alignment.Center) {
                    // The Box centres this label inside the 60x30dp pill, and the 15dp corner
                    // radius makes the pill fully rounded.
                    Text(
                        text = "¥${course.currentPrice / 100}",
                        style = TextStyle(color = mainColor, fontSize = 13.sp)
                    )
                }
            }
        )
    }
}

/**
 * The older combo row, opening CourseActivity; ComboItem in Course.kt is the joined one.
 */
@Composable
fun PageComboItem(combo: Combo) {
    // Mirrors PageCourseItem, but the URL uses the combo path with comboId. The row has no
    // separate price pill, because both prices sit inside the text column.
    val ctx = LocalContext.current
    ConstraintLayout(modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = 15.dp)
        .height(85.dp)
        .clickable {
            // As in the course row, the explicit CourseActivity class means this combo URL reaches
            // that screen as intent data.
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://www.study.example/combo/${combo.comboId}"),
                ctx,
                CourseActivity::class.java
            ).apply {
                ContextCompat.startActivity(ctx, this, null)
            }
        }) {
        // Only two references are needed, because this row has no price pill to position.
        val (cover, text) = createRefs()
        // The cover is 65dp high here, taller than the course row's 50dp, and it is still centred
        // vertically in the 85dp row.
        Box(
            modifier = Modifier
                .width(90.dp)
                .height(65.dp)
                .constrainAs(cover) {
                    start.linkTo(parent.start)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                }
        ) {
            Image(
                painter = rememberImagePainter(
                    data = ImageRequest.Builder(LocalContext.current)
                        .data(combo.cover)
                        .placeholder(R.drawable.ic_background_course)
                        .build(),
                ),
                modifier = Modifier.clip(RoundedCornerShape(5.dp)),
                contentDescription = null
            )
        }

        // The column is 210dp wide, wider than the course row's 170dp, since nothing on the right
        // competes for space.
        Column(
            modifier = Modifier
                .width(210.dp)
                .constrainAs(text) {
                    start.linkTo(cover.end, margin = 10.dp)
                    top.linkTo(cover.top)
                },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = combo.comboName,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = TextStyle(color = Color(0xFF333333), fontSize = 14.sp)
            )
            // Padding is applied before fillMaxWidth, so the price row is indented 10dp from the
            // column's start. The fixed 30dp height with CenterVertically lines up the different
            // font sizes.
            Row(
                modifier = Modifier
                    .padding(horizontal = 10.dp)
                    .fillMaxWidth()
                    .height(30.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = "¥",
                    style = TextStyle(color = mainColor, fontSize = 15.sp)
                )
                Spacer(Modifier.width(1.dp))
                // Dividing by the float 100f keeps the fractional part, so a stored 1990 renders
                // as 19.9 and 2000 as 20.0.
                Text(
                    text = (combo.currentPrice / 100f).toString(),
                    style = TextStyle(color = mainColor, fontSize = 15.sp)
                )

                Spacer(Modifier.width(4.dp))

                // As in the course row, the struck-through original price is added only when it
                // differs from the current price.
                if (combo.currentPrice != combo.originPrice) {
                    Text(
                        text = "¥",
                        modifier = Modifier.padding(top = 2.dp),
                        style = TextStyle(
                            color = Color(0xFFB7BBBF),
                            textDecoration = TextDecoration.LineThrough,
                            fontSize = 11.sp
                        )
                    )
                    Spacer(Modifier.width(1.dp))
                    // The 2dp top padding on the smaller 11sp texts nudges them down to sit closer
                    // to the baseline of the 15sp current price.
                    Text(
                        text = (combo.originPrice / 100f).toString(),
                        modifier = Modifier.padding(top = 2.dp),
                        style = TextStyle(
                            color = Color(0xFFB7BBBF),
                            textDecoration = TextDecoration.LineThrough,
                            fontSize = 11.sp
                        )
                    )
                }
            }
        }
    }
}
