/*
 * Draws one course summary row inside a Compose ConstraintLayout: a fixed-size cover image on the
 * left and a text column anchored to its right edge. The class is itself the layout's content
 * lambda, so the caller passes in the layout scope and a State holding the course detail, and
 * Compose calls invoke() when it draws the content. Every field is read from
 * courseDetailState.value while composing, so a new CourseDetail in that State recomposes the row.
 * The right column shows either the price (with an optional struck-through original price) or the
 * lecturer's nickname, never both.
 */
package com.qh.study.ui.screen.page

import androidx.compose.foundation.Image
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
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import coil.compose.LocalImageLoader
import coil.compose.rememberImagePainter
import coil.request.ImageRequest
import com.qh.study.R
import com.qh.study.model.CourseDetail
import com.qh.study.ui.theme.mainColor

/**
 * The content of a ConstraintLayout, called with its scope: it lays out a course cover on the left
 * and its name and price or lecturer on the right, all read from courseDetailState.
 */
internal class CourseLayoutContent(
    private val scope: ConstraintLayoutScope,
    private val courseDetailState: State<CourseDetail?>,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The constrainAs calls below only exist inside ConstraintLayoutScope, which is why the
        // stored scope is brought into receiver position here.
        with(scope) {
            // The ConstraintLayout resets the scope before its content, so createRefs() hands out
            // the same refs on every recomposition.
            val (img, courseInfo) = createRefs()
            // 图片
            Box(
                modifier = Modifier
                    .width(90.dp)
                    .height(65.dp)
                    .constrainAs(img) {
                        // Pins the 90x65 cover box to the parent's top-left corner, and the text
                        // column is positioned relative to this box.
                        top.linkTo(parent.top)
                        start.linkTo(parent.start)
                    },
                contentAlignment = Alignment.TopStart
            ) {
                // Reads the ambient Coil loader and context at this point in composition and hands
                // them to the request and painter below.
                val imageLoader = LocalImageLoader.current
                val context = LocalContext.current
                // May be null when the detail, its course or its cover is missing; the request is
                // still built, and the placeholder drawable stands in.
                val cover = courseDetailState.value?.course?.cover
                val imageRequest =
                    ImageRequest.Builder(context).data(cover).placeholder(R.drawable.ic_background_course).build()
                // rememberImagePainter keeps one painter across recompositions for the same
                // request.
                Image(
                    painter = rememberImagePainter(imageRequest, imageLoader),
                    contentDescription = null,
                    modifier = Modifier.clip(RoundedCornerShape(5.dp))
                )
            }
            // 课程
            Column(
                modifier = Modifier
                    .width(210.dp)
                    .constrainAs(courseInfo) {
                        // Starts right at the image's end edge with no margin and shares its top,
                        // so the title lines up with the top of the cover.
                        start.linkTo(img.end)
                        top.linkTo(img.top)
                    },
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // 课程名称
                courseDetailState.value?.course?.courseName?.let {
                    // Rendered only for a non-null name; longer names are cut after two lines with
                    // an ellipsis.
                    Text(
                        text = it,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                        style = TextStyle(Color.Black, 16.sp, fontWeight = FontWeight.W600)
                    )
                }
                // 价格及讲师名称
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(30.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    // A null detail or course compares as null == 1, which is false, so missing
                    // data falls through to the lecturer branch.
                    val isCharge =
                        courseDetailState.value?.course?.isCharge == 1
                    // Only one of the two branches is shown, so a charged course never shows the
                    // lecturer name.
                    if (isCharge) {
                        // 显示价格
                        courseDetailState.value?.course?.currentPrice?.let {
                            // The price field is divided by 100 before display, so a stored 2500
                            // is shown after the currency sign as 25.
                            Text(
                                text = "¥",
                                style = TextStyle(mainColor, fontSize = 15.sp)
                            )
                            // A 1dp gap keeps the currency sign from touching the amount.
                            Spacer(modifier = Modifier.width(1.dp))
                            Text(
                                text = "${it / 100}",
                                style = TextStyle(mainColor, fontSize = 15.sp)
                            )
                        }
                        // Placed even when currentPrice is null, so the row keeps the 4dp gap in
                        // that case.
                        Spacer(modifier = Modifier.width(4.dp))
                        // True whenever the two prices differ, including when exactly one is null;
                        // for example current 1990 and origin 2990 shows 19.9 or 19 next to a
                        // struck 29.9 or 29, depending on the field type.
                        val isDiscount =
                            courseDetailState.value?.course?.currentPrice != courseDetailState.value?.course?.originPrice
                        if (isDiscount) {
                            // 有优惠价格
                            val originPrice =
                                courseDetailState.value?.course?.originPrice
                            // Skips the struck-through price when originPrice is null, even though
                            // isDiscount was true.
                            originPrice?.let {
                                // Smaller grey struck-through text with 2dp top padding, set
                                // beside the 15sp current price in the vertically centred row.
                                Text(
                                    text = "¥",
                                    modifier = Modifier
                                        .padding(top = 2.dp),
                                    style = TextStyle(
                                        Color(0xFFB7BBBF),
                                        fontSize = 11.sp,
                                        textDecoration = TextDecoration.LineThrough
                                    )
                                )
                                Spacer(modifier = Modifier.width(1.dp))
                                Text(
                                    text = "${it / 100}",
                                    modifier = Modifier
                                        .padding(top = 2.dp),
                                    style = TextStyle(
                                        Color(0xFFB7BBBF),
                                        fontSize = 11.sp,
                                        textDecoration = TextDecoration.LineThrough
                                    )
                                )
                            }

                        }
                    } else {
                        // 显示讲师名称
                        courseDetailState.value?.lecturer?.let {
                            // Shown only for free courses with a non-null lecturer, in grey 13sp
                            // text.
                            Text(
                                text = it.nickname,
                                style = TextStyle(
                                    Color(0xFF666666),
                                    fontSize = 13.sp
                                )
                            )
                        }
                    }
                }
            }
        }
    }
}
