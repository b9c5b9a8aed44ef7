/*
 * Renders the introduction tab of a course detail screen from a CourseDetail model. CourseDetail
 * picks between two layouts: with no images it shows the HTML course introduction (SimpleContent)
 * and then the lecturer card (LectureContent); with images it shows only the images, stacked at
 * full width. The purchase notice is added after either layout when the course is marked as
 * charged.
 */
package com.qh.study.ui.screen.course.course

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.size.Size
import com.qh.study.model.Course
import com.qh.study.model.CourseDetail
import com.qh.study.model.Lecturer
import com.qh.study.ui.compose.BuyNotice
import com.qh.study.ui.compose.HtmlView

/**
 * 课程详情课程介绍
 */
@Composable
fun CourseDetail(courseDetail: CourseDetail) {
    Column(modifier = Modifier.fillMaxWidth()) {
        // The text introduction and lecturer card appear only when the image list is empty; any
        // image replaces both.
        if (courseDetail.img.isEmpty()) {
            SimpleContent(courseDetail.course)
            LectureContent(courseDetail.lecturer)
        }
        courseDetail.img.forEach {
            val context = LocalContext.current
            val request = ImageRequest.Builder(context).data(it).apply {
                // Size.ORIGINAL makes Coil load each image at its full resolution instead of the
                // measured layout size, so tall images keep their detail when stretched to full
                // width.
                size(Size.ORIGINAL)
            }.build()
            Image(painter = rememberAsyncImagePainter(request), contentDescription = null, modifier = Modifier.fillMaxWidth())
        }

        // The notice appears only when isCharge is exactly 1. Any other value hides it, whichever
        // layout ran above.
        if (courseDetail.course.isCharge == 1) {
            BuyNotice()
        }

    }

}

/**
 * 课程详情 介绍
 */
@Composable
fun SimpleContent(course: Course) {
    Column(modifier = Modifier
        .fillMaxWidth()
        .padding(20.dp, 20.dp)) {
        Text(
            text = "介绍",
            style = TextStyle(
                color = Color.Black,
                fontSize = 16.sp
            )
        )
        Spacer(modifier = Modifier.height(10.dp))
        // courseInfo is handed to HtmlView as markup rather than shown as plain text.
        HtmlView(html = course.courseInfo)
    }
}

/**
 * 课程讲师
 */
@Composable
fun LectureContent(lecturer: Lecturer) {
    Column(modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = 20.dp)) {
        Text(
            text = "讲师",
            style = TextStyle(
                color = Color.Black,
                fontSize = 16.sp
            )
        )
        Spacer(modifier = Modifier.height(10.dp))
        Row(modifier = Modifier.fillMaxWidth()) {
            Box(modifier = Modifier
                .width(40.dp)
                .height(40.dp)) {
                // A 20dp corner radius is half the 40dp box side, so the avatar is clipped to a
                // circle.
                Image(painter = rememberAsyncImagePainter(lecturer.avatar), contentDescription = null, modifier = Modifier
                    .fillMaxWidth()
                    .clip(
                        RoundedCornerShape(20.dp)
                    ))
            }
            Spacer(modifier = Modifier.width(10.dp))
            // The fixed 270dp width does not follow the screen width, so long names or bios wrap
            // inside it.
            Column(modifier = Modifier.width(270.dp)) {
                Text(text = lecturer.nickname, style = TextStyle(color = Color(0xFF333333), fontSize = 16.sp))
                Text(text = lecturer.lecturerInfo, style = TextStyle(color = Color(0xFF666666), fontSize = 13.sp))
            }
        }
    }
    // This spacer sits outside the Column, so it adds 10dp below the lecturer block in the
    // caller's layout.
    Spacer(modifier = Modifier.height(10.dp))
}
