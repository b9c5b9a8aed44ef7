/*
 * Draws one row of a downloaded-course list inside an enclosing ConstraintLayout: a cover image,
 * the course title and a size line, plus a checkbox icon shown only in edit mode. The class keeps
 * the layout scope, the selected-key list, the course and the edit flag. Its invoke operator
 * builds the children from these when called. Because the selected keys and the edit flag are
 * snapshot state read during composition, changing either one recomposes the row. Positions come
 * from constraint objects handed to constrainAs, each tied to a reference created in the same
 * scope.
 */
package com.qh.study.ui.screen.download

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import com.qh.study.R
import com.qh.study.model.DownloadCourse
import kotlin.math.floor

/**
 * Must be invoked from within the content of the ConstraintLayout that owns scope, since every
 * reference and constrainAs call goes through that scope.
 */
internal class ConstraintLayoutContent(
    private val scope: ConstraintLayoutScope,
    private val selectCourseKeys: SnapshotStateList<String>,
    private val el: DownloadCourse,
    private val isEdit: MutableState<Boolean>,
) {
    /**
     * As an operator, invoke lets a caller write instance() inside composable code to emit this
     * row.
     */
    @Composable
    operator fun invoke() {
        with(scope) {
            // All three references are created on every composition, even when the checkbox is not
            // drawn and its reference stays unattached.
            val (checkBox, videoPreview, courseIntro) = scope.createRefs()
            // Reading isEdit.value here subscribes this composition, so switching edit mode adds
            // or removes the checkbox.
            if (isEdit.value) {
                // Membership test by linear scan: a courseCode present anywhere in the list picks
                // the checked icon, and duplicates change nothing.
                if (selectCourseKeys.indexOf(el.courseCode) != -1) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_checked_green),
                        contentDescription = "",
                        modifier = Modifier
                            .width(16.dp)
                            .height(16.dp)
                            .constrainAs(checkBox, CheckedBoxConstraint)
                    )
                } else {
                    Image(
                        painter = painterResource(id = R.drawable.ic_check),
                        contentDescription = "",
                        modifier = Modifier
                            .width(16.dp)
                            .height(16.dp)
                            .constrainAs(checkBox, UncheckedBoxConstraint)
                    )
                }
            }
            // The constraint is remembered per checkBox reference, and it receives the isEdit
            // state holder itself rather than the Boolean read at creation time.
            Box(
                modifier = Modifier
                    .width(90.dp)
                    .constrainAs(
                        videoPreview,
                        remember(checkBox) { IconStartConstraint(checkBox, isEdit) }
                    ),
                contentAlignment = Alignment.TopStart
            ) {
                // Coil loads el.cover asynchronously and shows the placeholder drawable until the
                // image arrives; the request object is rebuilt on each recomposition.
                val painter: Painter =
                    rememberAsyncImagePainter(
                        ImageRequest.Builder(LocalContext.current)
                            .data(el.cover)
                            .apply { placeholder(R.drawable.ic_background_course) }
                            .build()
                    )
                Image(
                    painter = painter, contentDescription = null,
                    modifier = Modifier.clip(RoundedCornerShape(5.dp))
                )
            }
            // Placed through a constraint built from the videoPreview reference and remembered
            // until that reference changes.
            Column(
                modifier = Modifier
                    .width(210.dp)
                    .constrainAs(
                        courseIntro,
                        remember(videoPreview) { ImageStartConstraint(videoPreview) }
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Long titles stop at two lines and end with an ellipsis.
                Text(
                    text = el.courseName,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = TextStyle(color = Color(0xFF333333), fontSize = 14.sp)
                )
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 5.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top
                ) {
                    // totalSize is divided by 1024 twice and rounded down. For example, 5767168
                    // gives 5.5, shown as "5MB", and any value under 1048576 shows "0MB".
                    Text(
                        text = "${floor(el.totalSize / 1024.0 / 1024.0).toInt()}MB",
                        style = TextStyle(color = Color(0xFF71777D), fontSize = 11.sp)
                    )
                }
            }
        }
    }
}
