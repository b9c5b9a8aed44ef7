/*
 * Builds a course detail page from the PageViewModel's flows: token, course detail, page id and
 * purchase flag are collected as Compose state, and a change in any of them recomposes the parts
 * that read it. A collapsing toolbar scaffold holds a tinted backdrop, a header whose alpha
 * follows the toolbar state's progress, and a transparent top bar with back and action controls.
 * The same scaffold state is shared by the scaffold, the header fade and CourseTitle. The floating
 * action area comes from CourseHandle, and the scrolling body comes from CourseContainer. Both get
 * the view model. When a stored token first arrives, a token refresh is started.
 */
package com.qh.study.ui.screen.page

import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import com.qh.study.R
import com.qh.study.ui.compose.toolbar.FabPosition
import com.qh.study.ui.compose.toolbar.ScrollStrategy
import com.qh.study.ui.compose.toolbar.ToolbarWithFabScaffold
import com.qh.study.ui.compose.toolbar.rememberCollapsingToolbarScaffoldState
import com.qh.study.ui.course.PageViewModel
import com.qh.study.ui.screen.course.CourseTitle
import com.qh.study.ui.screen.course.CourseTopBarAction
import com.qh.study.ui.screen.page.course.CourseContainer
import com.qh.study.ui.screen.course.course.CourseHandle

/**
 * The experimental opt-ins are needed by the animation and material APIs used here or in the
 * composables it calls. pressOnBack is only invoked from the back icon in the top bar.
 */
@ExperimentalAnimationApi
@ExperimentalMaterialApi
@Composable
fun CourseScreen(viewModel: PageViewModel,pressOnBack:()->Unit){
    // Only CourseTopBarAction uses the context.
    val context = LocalContext.current
    // The empty initial value keeps hasToken false until the flow emits a non-empty token.
    val token = viewModel.token.collectAsState(initial = "")
    // This state is remembered across recompositions and read in three places: the scaffold, the
    // header alpha and CourseTitle.
    val toolbarState = rememberCollapsingToolbarScaffoldState()
    // Starts as null, so every header field below is read through safe calls and shows no value
    // text until the detail arrives.
    val courseDetail = viewModel.courseDetail.collectAsState(initial = null)
    // pageId and isBuy are passed to the top bar actions as State objects rather than values, so
    // the actions read whatever is current when they recompose.
    val pageId = viewModel.pageId.collectAsState(initial = "")
    val isBuy = viewModel.isBuy.collectAsState(initial = false)

    // Runs once the stored token has arrived, not on every recomposition: the refreshed token it
    // saves would otherwise start the next refresh. Nothing is called while the token is empty.
    val hasToken = token.value != ""
    // Keyed on the boolean rather than the token string. The effect restarts only when hasToken
    // flips, not when a new non-empty token replaces the old one.
    LaunchedEffect(hasToken) {
        if (hasToken) token.value.let {
            viewModel.refreshToken(it)
        }
    }

    // The toolbar lambda stacks three children in order: the 215dp backdrop, the fading header and
    // the top bar. The trailing lambda supplies the page body.
    ToolbarWithFabScaffold(
        modifier = Modifier.fillMaxSize(),
        scaffoldState = toolbarState,
        scrollStrategy = ScrollStrategy.ExitUntilCollapsed,
        toolbar = {
            Box(
                modifier = Modifier
                    .background(Color.Black.copy(alpha = 0.03f))
                    .fillMaxWidth()
                    .height(215.dp)
                    .pin(),
                contentAlignment = Alignment.TopStart
            ) {
            }
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .statusBarsPadding()
                    .alpha(toolbarState.toolbarState.progress),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The 40dp gap equals the TopAppBar height, and both sit below the status bar
                // padding, so the header content starts just under the bar.
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(40.dp)
                )
                // The height matches the 85dp band of the cover and the course info beside it.
                ConstraintLayout(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 15.dp)
                        .height(85.dp)
                ) {
                    // CourseLayoutContent receives the ConstraintLayout scope and returns a
                    // composable, and the trailing call invokes it right away inside this layout.
                    CourseLayoutContent(this, courseDetail)()
                }
                // The white strip holds a content label and three stat blocks, laid out left to
                // right with no weights, so a long value pushes later blocks toward the edge.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(Color.White),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // The 10dp top and bottom padding is the same as on the stat blocks, which
                    // keeps this label on the same line as their captions.
                    Row(
                        modifier = Modifier.padding(
                            start = 15.dp,
                            top = 10.dp,
                            bottom = 10.dp
                        )
                    ) {
                        // This text is fixed and does not depend on course data.
                        Text(
                            text = "内容",
                            style = TextStyle(color = Color(0xFF666666), fontSize = 12.sp)
                        )
                    }
                    // The difficulty block, the duration block and the view count block share this
                    // padding and a 20dp end gap, which spaces them evenly.
                    Row(
                        modifier = Modifier.padding(
                            start = 15.dp,
                            top = 10.dp,
                            end = 5.dp,
                            bottom = 10.dp
                        )
                    ) {
                        Column(
                            modifier = Modifier.padding(end = 20.dp),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            Text(
                                text = "课程难度",
                                style = TextStyle(color = Color(0xFF71777D), fontSize = 12.sp)
                            )
                            // The 8dp gap separates each grey caption from its darker bold value.
                            Spacer(modifier = Modifier.height(8.dp))
                            // The level maps to a label: 1, 2 and 3 get their own names, and any
                            // other number, such as 0, 4 or a negative value, falls to the else
                            // label. For example, a level of 4 shows 高级.
                            courseDetail.value?.course?.let {
                                Text(
                                    text = when (it.level) {
                                        1 -> "入门"
                                        2 -> "初级"
                                        3 -> "中级"
                                        else -> "高级"
                                    },
                                    style = TextStyle(
                                        color = Color(0xFF666666),
                                        fontSize = 14.sp,
                                        fontWeight = FontWeight.W600
                                    )
                                )
                            }
                        }
                    }
                    // The duration block shows the same caption and value layout as the difficulty
                    // block.
                    Row(
                        modifier = Modifier.padding(
                            start = 15.dp,
                            top = 10.dp,
                            end = 5.dp,
                            bottom = 10.dp
                        )
                    ) {
                        Column(
                            modifier = Modifier.padding(end = 20.dp),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            Text(
                                text = "视频时长",
                                style = TextStyle(color = Color(0xFF71777D), fontSize = 12.sp)
                            )
                            Spacer(modifier = Modifier.height(8.dp))
                            courseDetail.value?.course?.let {
                                // The duration is divided by 60 and printed with one decimal,
                                // followed by the minutes suffix. String.format uses the default
                                // locale, so some devices show a comma as the decimal separator.
                                Text(
                                    text = String.format("%.1f",(it.duration/60).toFloat())+"分钟",
                                    style = TextStyle(
                                        color = Color(0xFF666666),
                                        fontSize = 14.sp,
                                        fontWeight = FontWeight.W600
                                    )
                                )
                            }
                        }
                    }
                    // The last stat block shows the view count.
                    Row(
                        modifier = Modifier.padding(
                            start = 15.dp,
                            top = 10.dp,
                            end = 5.dp,
                            bottom = 10.dp
                        )
                    ) {
                        Column(
                            modifier = Modifier.padding(end = 20.dp),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            Text(
                                text = "学习热度",
                                style = TextStyle(color = Color(0xFF71777D), fontSize = 12.sp)
                            )
                            Spacer(modifier = Modifier.height(8.dp))
                            courseDetail.value?.course?.let {
                                // The count is printed as a plain integer string, with no grouping
                                // or abbreviation, so large numbers widen this block.
                                Text(
                                    text = it.viewCount.toString(),
                                    style = TextStyle(
                                        color = Color(0xFF666666),
                                        fontSize = 14.sp,
                                        fontWeight = FontWeight.W600
                                    )
                                )
                            }
                        }
                    }
                }
            }
            TopAppBar(
                title = {
                    CourseTitle(courseDetail, toolbarState)
                },
                modifier = Modifier
                    .statusBarsPadding()
                    .height(40.dp)
                    .road(Alignment.TopStart, Alignment.TopStart),
                navigationIcon = {
                    Row {
                        // The 15dp leading space matches the header's 15dp horizontal padding,
                        // which lines up the back icon with the content below.
                        Spacer(modifier = Modifier.width(15.dp))
                        // The button is fixed at 24dp square, which is smaller than the usual
                        // touch target, and its only action is the caller's back callback.
                        IconButton(
                            onClick = {
                                pressOnBack()
                            }, modifier = Modifier
                                .width(24.dp)
                                .height(24.dp)
                        ) {
                            // The tint is black whatever the toolbar progress is, so the icon
                            // stays visible over both the backdrop and the collapsed bar.
                            Icon(
                                painter = painterResource(id = R.drawable.back),
                                contentDescription = "Localized description",
                                tint = Color.Black,
                                modifier = Modifier.height(24.dp)
                            )
                        }
                    }
                },
                actions = {
                    CourseTopBarAction(context, token, courseDetail, isBuy, pageId)
                },
                backgroundColor = Color.Transparent,
                elevation = 0.dp
            )
        }, fab = {
            CourseHandle(viewModel)
        }, fabPosition = FabPosition.Center
    ) {
        // Only the body gets the view model here, and it loads or observes its own data through
        // it.
        CourseContainer(viewModel)
    }
}
