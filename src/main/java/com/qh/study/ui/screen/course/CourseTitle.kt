/*
 * Shows the loaded course's name as a single line in a collapsing toolbar. The text is cut with an
 * ellipsis and keeps 30 dp clear at its end.
 */
package com.qh.study.ui.screen.course

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.qh.study.model.CourseDetail
import com.qh.study.ui.compose.toolbar.CollapsingToolbarScaffoldState

@Composable
fun CourseTitle(courseDetail: State<CourseDetail?>, state: CollapsingToolbarScaffoldState) {
    // Nothing is drawn while the detail is null. Inside, `it` is the loaded CourseDetail.
    courseDetail.value?.let {
        val title = it.course.courseName
        Text(
            title,
            modifier = Modifier
                .padding(end = 30.dp)
                .alpha(1 - state.toolbarState.progress),
            color = Color.Black,
            fontSize = 16.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }
}
