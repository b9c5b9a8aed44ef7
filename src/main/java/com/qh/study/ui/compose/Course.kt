/*
 * Draws two Jetpack Compose list rows, one for a Course and one for a Combo. Each row is an
 * 85dp-tall ConstraintLayout with a rounded cover image on the left and text placed beside it.
 * Tapping either row builds an explicit ACTION_VIEW intent for CourseActivity whose data URI ends
 * in the course code or the combo id, so both kinds of item open the same screen and differ only
 * in the URI path. Prices are divided by 100 before display. Neither function keeps state of its
 * own, so every value shown is read from the model passed in on each recomposition.
 */
package com.qh.study.ui.compose

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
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
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.core.content.ContextCompat
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import com.qh.study.model.Combo
import com.qh.study.model.Course
import com.qh.study.ui.course.CourseActivity
import com.qh.study.ui.theme.mainColor

/**
 * Course row with three constrained children: the cover on the left, a title and metadata column
 * beside it, and a status pill pinned to the right edge.
 */
@Composable
fun CourseItem(course:Course){
    // Read here because LocalContext is only readable during composition, and both the click
    // lambda and the ImageRequest.Builder below need this context later.
    val context = LocalContext.current
    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 15.dp)
            .height(85.dp)
            .clickable {
                // This four-argument constructor sets both the action with its data URI and an
                // explicit component, so the intent goes only to CourseActivity; for example,
                // courseCode 42 yields a URI ending in /course/42.
                val intent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://www.study.example/course/${course.courseCode}"),
                    context,
                    CourseActivity::class.java
                )
                // Passing null options launches with the default animation and no extra bundle.
                ContextCompat.startActivity(context,intent,null)
            }
    ) {
        // One reference per constrained child; each must be attached with constrainAs or its links
        // have nothing to point at.
        val (cover,title,status) = createRefs()
        Box(
            modifier = Modifier
                .width(90.dp)
                .height(50.dp)
                .constrainAs(cover){
                    start.linkTo(parent.start)
                    top.linkTo(parent.top)
                    // Linked top and bottom, the box centres in the space above the 17dp margin:
                    // (85 - 17 - 50) / 2 leaves it 9dp from the top.
                    bottom.linkTo(parent.bottom,margin=17.dp)
                }
        ) {
            // Coil loads mCover asynchronously and shows the placeholder drawable until the image
            // arrives; the null content description keeps the decorative cover out of
            // accessibility reading.
            Image(painter = rememberAsyncImagePainter(ImageRequest.Builder(context).apply{
                data(course.mCover)
                placeholder(com.qh.study.R.drawable.ic_background_course)
            }.build()), contentDescription = null,
                modifier = Modifier.clip(RoundedCornerShape(5.dp))
            )
        }
        Column(
            modifier = Modifier
                .width(170.dp)
                .constrainAs(title){
                    // Starts 10dp after the cover and shares its top edge, so the title lines up
                    // with the image.
                    start.linkTo(cover.end, 10.dp)
                    top.linkTo(cover.top)
                    width = Dimension.fillToConstraints
                }
        ) {
            // Long course names wrap to at most two lines and then end in an ellipsis.
            Text(
                text = course.courseName,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = TextStyle(Color(0xff333333),fontSize = 14.sp)
            )
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 5.dp)
            ) {
                // Maps level to a label; any value other than 1, 2 or 3, including 0 or a
                // negative, falls through to the else label.
                Text(
                    text = when(course.level){
                        1 -> {
                            "入门"
                        }
                        2 -> {
                            "初级"
                        }
                        3 -> {
                            "中级"
                        }
                        else -> {
                            "高级"
                        }
                    },
                    modifier = Modifier.padding(start = 4.dp, end = 10.dp),
                    style = TextStyle(Color(0xff71777D),fontSize = 11.sp)
                )
                Spacer(modifier = Modifier.width(5.dp))
                Icon(
                    imageVector = Icons.Filled.PersonOutline,
                    contentDescription = "",
                    modifier = Modifier
                        .width(11.dp)
                        .height(13.dp)
                        .padding(top = 2.dp),
                    tint = Color(0xff666666)
                )
                Spacer(modifier = Modifier.width(5.dp))
                // The view count is shown as a raw number with no thousands separators or
                // abbreviation.
                Text(
                    text = course.viewCount.toString(),
                    modifier = Modifier.padding(start = 4.dp, end = 10.dp),
                    style = TextStyle(Color(0xff71777D),fontSize = 11.sp)
                )
                // The struck-through original price appears only when it differs from the current
                // one; equal prices hide it, and a current price of 1990 against an original of
                // 2990 shows it.
                if(course.currentPrice != course.originPrice){
                    Text(
                        text = "¥",
                        style = TextStyle(Color(0xffB7BBBF),fontSize = 11.sp,textDecoration = TextDecoration.LineThrough)
                    )
                    Spacer(modifier = Modifier.width(1.dp))
                    Text(
                        text = (course.originPrice / 100).toString(),
                        style = TextStyle(Color(0xffB7BBBF),fontSize = 11.sp,textDecoration = TextDecoration.LineThrough)
                    )
                }
            }
        }
        // Linked top and bottom with a 15dp bottom margin, the 30dp pill sits at (85 - 15 - 30) /
        // 2 = 20dp from the top.
        Surface(
            modifier = Modifier
                .width(60.dp)
                .height(30.dp)
                .constrainAs(status) {
                    end.linkTo(parent.end)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom, margin = 15.dp)
                },
            shape = RoundedCornerShape(15.dp),
            color = Color(0xffF3F3F3)
        ) {
            // Status 0 shows a red label, status 1001 a green label, and every other value falls
            // to the price display in the else branch.
            when(course.status){
                0->{
                    Text(
                        text = "无权限",
                        softWrap = false,
                        textAlign = TextAlign.Center,
                        style = TextStyle(Color.Red,fontSize = 10.sp),
                        modifier = Modifier.fillMaxWidth().wrapContentHeight()
                    )
                }
                1001->{
                    Text(
                        text = "免费",
                        softWrap = false,
                        textAlign = TextAlign.Center,
                        style = TextStyle(Color(0xff14BDAC),fontSize = 10.sp),
                        modifier = Modifier.fillMaxWidth().wrapContentHeight()
                    )
                }
                else->{
                    Text(
                        text = "¥",
                        softWrap = false,
                        textAlign = TextAlign.Center,
                        style = TextStyle(mainColor,fontSize = 10.sp),
                        modifier = Modifier.width(10.dp).wrapContentHeight()
                    )
                    Spacer(modifier = Modifier.width(1.dp))
                    // Dividing by 100f produces a Float, so 1990 renders as "19.9" and 2000 as
                    // "20.0".
                    Text(
                        text = (course.currentPrice / 100f).toString(),
                        softWrap = false,
                        textAlign = TextAlign.Center,
                        style = TextStyle(mainColor,fontSize = 15.sp),
                        modifier = Modifier.width(50.dp).wrapContentHeight()
                    )
                }
            }
        }
    }
}

/**
 * Combo row laid out like the course row but with only two references: it has no level, view count
 * or status pill, and always shows the current price.
 */
@Composable
fun ComboItem(combo: Combo){
    val context = LocalContext.current
    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 15.dp)
            .height(85.dp)
            .clickable {
                // Same explicit target as the course row, but the URI path uses /combo/ with
                // comboId, so CourseActivity receives a different path for combos.
                val intent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://www.study.example/combo/${combo.comboId}"),
                    context,
                    CourseActivity::class.java
                )
                ContextCompat.startActivity(context,intent,null)
            }
    ){
        val (cover,info) = createRefs()
        Box(
            modifier = Modifier
                .width(90.dp)
                .height(65.dp)
                .constrainAs(cover){
                    start.linkTo(parent.start)
                    top.linkTo(parent.top)
                    // The taller 65dp cover centres with a smaller 7dp bottom margin: (85 - 7 -
                    // 65) / 2 = 6.5dp from the top.
                    bottom.linkTo(parent.bottom,margin=7.dp)
                }
        ) {
            Image(painter = rememberAsyncImagePainter(ImageRequest.Builder(context).apply{
                data(combo.cover)
                placeholder(com.qh.study.R.drawable.ic_background_course)
            }.build()), contentDescription = null,
                modifier = Modifier.clip(RoundedCornerShape(5.dp))
            )
        }
        Column(
            modifier = Modifier
                .width(210.dp)
                .constrainAs(info) {
                    start.linkTo(cover.end, 10.dp)
                    top.linkTo(cover.top)
                    // Unlike the course title, this column is also linked to the parent end, so
                    // fillToConstraints stretches it between 10dp after the cover and 15dp before
                    // the right edge.
                    end.linkTo(parent.end,margin=15.dp)
                    width = Dimension.fillToConstraints
                }
        ){
            Text(
                text = combo.comboName,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = TextStyle(Color(0xff333333),fontSize = 14.sp)
            )
            // The fixed 30dp height with vertical centring aligns the 15sp current price with the
            // 11sp struck-through price; the 2dp top padding on the smaller texts moves them
            // slightly lower.
            Row(
                modifier = Modifier
                    .padding(horizontal = 10.dp)
                    .fillMaxWidth()
                    .height(30.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = "¥",
                    style = TextStyle(mainColor,fontSize = 15.sp)
                )
                Spacer(modifier = Modifier.width(1.dp))
                Text(
                    text = (combo.currentPrice / 100f).toString(),
                    style = TextStyle(mainColor,fontSize = 15.sp)
                )
                Spacer(modifier = Modifier.width(4.dp))
                // Same rule as the course row: the old price shows only when the two prices
                // differ, and here it is also divided by 100f, so 2990 reads "29.9".
                if(combo.currentPrice != combo.originPrice){
                    Text(
                        text = "¥",
                        modifier = Modifier.padding(top=2.dp),
                        style = TextStyle(Color(0xffB7BBBF),fontSize = 11.sp, textDecoration = TextDecoration.LineThrough)
                    )
                    Spacer(modifier = Modifier.width(1.dp))
                    Text(
                        text = (combo.originPrice / 100f).toString(),
                        modifier = Modifier.padding(top=2.dp),
                        style = TextStyle(Color(0xffB7BBBF),fontSize = 11.sp,textDecoration = TextDecoration.LineThrough)
                    )
                }
            }
        }
    }

}
