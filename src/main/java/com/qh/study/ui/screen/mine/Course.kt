/*
 * Shows two screens for the signed-in user: a list of the user's courses and a list of courses
 * given to the user. Each is a Scaffold with a back-arrow top bar over a paged LazyColumn. Each
 * reads a Flow of PagingData from UserViewModel and collects it into LazyPagingItems. It renders
 * the loaded rows plus one status row, chosen from the refresh and append load states, whose retry
 * callbacks repeat the failed load. Tapping a course opens CourseActivity with a course URL built
 * from its code. Gift rows also call dateCompare to choose between a still-valid icon and an
 * expired icon.
 */
package com.qh.study.ui.screen.mine

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.core.content.ContextCompat
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.paging.compose.itemContentType
import androidx.paging.compose.itemKey
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.size.Size
import com.qh.study.R
import com.qh.study.model.Course
import com.qh.study.model.CourseLog
import com.qh.study.ui.compose.ErrorItem
import com.qh.study.ui.compose.LoadingItem
import com.qh.study.ui.compose.LoadingView
import com.qh.study.ui.course.CourseActivity
import com.qh.study.ui.user.UserViewModel
import java.text.SimpleDateFormat
import java.util.Calendar
import kotlinx.coroutines.flow.Flow

/**
 * pressOnBack is wired only to the navigation icon. The bar is 40dp tall below the status-bar
 * inset, and the content slot hands viewModel.userCourse to CourseList.
 */
@Composable
fun MineCourseScreen(
    viewModel: UserViewModel,
    pressOnBack: () -> Unit,
) {
    Scaffold(
        topBar = {
            Column {
                TopAppBar(
                    title = {
                        Text(
                            text = "我的课程",
                            style = TextStyle(
                                color = Color(0xFF171B23),
                                fontSize = 16.sp
                            )
                        )
                    },
                    modifier = Modifier
                        .statusBarsPadding()
                        .height(40.dp),
                    navigationIcon = {
                        IconButton(onClick = pressOnBack) {
                            Icon(
                                painter = painterResource(id = R.mipmap.ic_back),
                                contentDescription = ""
                            )
                        }
                    },
                    backgroundColor = Color.White,
                    elevation = 0.dp
                )
            }
        },
        content = {
            CourseList(viewModel.userCourse)
        },
    )
}

@Composable
private fun CourseList(flow: Flow<PagingData<Course>>) {
    // The flow is collected while this composable stays in composition, and each new page or
    // load-state change recomposes the list below.
    val courseItems: LazyPagingItems<Course> = flow.collectAsLazyPagingItems()
    LazyColumn {
        // Emits one row per slot paging currently holds. courseItems[index] returns the item and
        // also reports the viewed index to paging, which is what triggers loading further pages as
        // the user scrolls. A null entry is a placeholder not loaded yet and draws nothing.
        items(
            count = courseItems.itemCount,
            key = courseItems.itemKey(),
            contentType = courseItems.itemContentType(),
            itemContent = { index ->
                val item = courseItems[index]
                if (item != null) {
                    MineCourseItems(item)
                }
            }
        )
        // itemCount is also 0 before the first page arrives and after a failed refresh, so the
        // text waits for a finished refresh.
        if (courseItems.itemCount == 0 && courseItems.loadState.refresh is LoadState.NotLoading) {
            item {
                Text(
                    text = "无课程",
                    style = TextStyle(fontSize = 14.sp, color = Color(0xFF333333)),
                    modifier = Modifier.padding(15.dp)
                )
            }
        }

        courseItems.apply {
            // At most one status row is added: the first matching branch in this order wins, with
            // refresh loading first, then append loading, then refresh error, then append error.
            // For example, if refresh has failed while append is Loading, the loading footer
            // shows, not the error. When no branch matches, nothing is added.
            when {

                // 首次加载状态和刷新状态
                loadState.refresh is LoadState.Loading -> {
                    item {
                        // fillParentMaxSize makes the spinner fill the LazyColumn's viewport, so
                        // during a refresh it takes a full screen height after any rows already
                        // shown.
                        LoadingView(Modifier.fillParentMaxSize())
                    }
                }

                // 加载更多的状态
                loadState.append is LoadState.Loading -> {
                    item {
                        LoadingItem()
                    }
                }

                // 首次加载错误
                loadState.refresh is LoadState.Error -> {
                    // The cast repeats the branch test so the error can be read; a null
                    // localizedMessage shows an empty message. retry() asks paging to repeat the
                    // failed load, and the row goes away once the state leaves Error.
                    val e = loadState.refresh as LoadState.Error
                    item {
                        ErrorItem(
                            message = e.error.localizedMessage ?: "",
                            onRetry = { retry() },
                            modifier = Modifier.fillParentMaxSize(),
                        )
                    }
                }

                // 加载更多错误
                loadState.append is LoadState.Error -> {
                    // An append failure keeps the loaded rows and adds a full-width error row at
                    // the end, so retrying re-requests only the next page.
                    val e = loadState.append as LoadState.Error
                    item {
                        ErrorItem(
                            message = e.error.localizedMessage ?: "",
                            onRetry = { retry() },
                            modifier = Modifier.fillMaxWidth()
                        )
                    }
                }
            }
        }
    }
}

@Composable
fun MineCourseItems(course: Course) {
    // Read once during composition because the click lambdas below run outside composition, where
    // LocalContext cannot be read.
    val context = LocalContext.current
    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 15.dp)
            .height(85.dp)
    ) {
        // The cover sits at the start, the title to its right, and the button at the end; the
        // title and button are positioned relative to the cover.
        val (rlImg, clDesc, rlBuy) = createRefs()
        Box(
            modifier = Modifier
                .width(90.dp)
                .constrainAs(rlImg) {
                    centerVerticallyTo(parent)
                    start.linkTo(parent.start)
                }
                .clickable {
                    // All three tap targets build the same explicit intent: ACTION_VIEW with a
                    // course URL ending in courseCode, addressed to CourseActivity by class. The
                    // URL travels as the intent's data instead of choosing an app, so the cover,
                    // title and button all open the same course.
                    val intent = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://www.study.example/course/${course.courseCode}"),
                        context,
                        CourseActivity::class.java
                    )
                    ContextCompat.startActivity(context, intent, null)
                }
        ) {
            // Size.ORIGINAL makes Coil decode the cover at its own pixel size, not at the 90dp
            // box. The image then scales to the box width and is clipped to 5dp corners.
            Image(
                painter = rememberAsyncImagePainter(
                    model = ImageRequest.Builder(LocalContext.current)
                        .data(course.mCover)
                        .size(Size.ORIGINAL)
                        .build()
                ),
                contentDescription = null,
                modifier = Modifier
                    .clip(RoundedCornerShape(5.dp))
                    .fillMaxWidth()
            )
        }
        Row(
            modifier = Modifier
                .width(175.dp)
                .constrainAs(clDesc) {
                    // centerVerticallyTo links top and bottom to the cover's, and
                    // fillToConstraints then stretches the row to the cover's height. With
                    // Alignment.Top, the title therefore starts level with the cover's top edge
                    // and is cut with an ellipsis after two lines.
                    centerVerticallyTo(rlImg)
                    start.linkTo(rlImg.end, margin = 10.dp)
                    height = Dimension.fillToConstraints
                }
                .clickable {
                    val intent = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://www.study.example/course/${course.courseCode}"),
                        context,
                        CourseActivity::class.java
                    )
                    ContextCompat.startActivity(context, intent, null)
                },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = course.courseName,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = TextStyle(
                    fontSize = 14.sp,
                    color = Color(0xFF333333)
                )
            )
        }
        Surface(
            modifier = Modifier
                .width(60.dp)
                .height(30.dp)
                .constrainAs(rlBuy) {
                    // Linking both top and bottom to the cover centres the 60x30dp button
                    // vertically on it, pinned to the right edge.
                    top.linkTo(rlImg.top)
                    bottom.linkTo(rlImg.bottom)
                    end.linkTo(parent.end)
                }
                .clickable {
                    val intent = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://www.study.example/course/${course.courseCode}"),
                        context,
                        CourseActivity::class.java
                    )
                    ContextCompat.startActivity(context, intent, null)
                },
            shape = RoundedCornerShape(15.dp),
            color = Color(0xFFF3F3F3),
            elevation = 0.dp,
            content = { //按钮中间显示的是文字
                Text(
                    text = "去学习",
                    color = Color(0xFF333333),
                    fontSize = 12.sp
                )
            }
        )
    }
}

/**
 * Uses the same top bar as MineCourseScreen, with viewModel.giftCourse in the content slot.
 */
@Composable
fun GiftCourseScreen(
    viewModel: UserViewModel,
    pressOnBack: () -> Unit,
) {
    Scaffold(
        topBar = {
            Column {
                TopAppBar(
                    title = {
                        Text(
                            text = "赠送课程数",
                            style = TextStyle(
                                color = Color(0xFF171B23),
                                fontSize = 16.sp
                            )
                        )
                    },
                    modifier = Modifier
                        .statusBarsPadding()
                        .height(40.dp),
                    navigationIcon = {
                        IconButton(onClick = pressOnBack) {
                            Icon(
                                painter = painterResource(id = R.mipmap.ic_back),
                                contentDescription = ""
                            )
                        }
                    },
                    backgroundColor = Color.White,
                    elevation = 0.dp
                )
            }
        },
        content = {
            GiftCourseList(viewModel.giftCourse)
        },
    )
}

@Composable
private fun GiftCourseList(
    flow: Flow<PagingData<CourseLog>>
) {
    val giftLists: LazyPagingItems<CourseLog> = flow.collectAsLazyPagingItems()
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.02f))
    ) {
        // The count shown is itemCount, the number of slots paging holds so far, so it can grow as
        // more pages append.
        item{
            Text(text = "课程赠送数：${giftLists.itemCount}个", style = TextStyle(color = Color(0xFF333333), fontSize = 11.sp), modifier = Modifier.padding(15.dp))
        }
        // These rows have no key or content type, so LazyColumn tracks them by position.
        items(giftLists.itemCount) { index ->
            val item = giftLists[index]
            if (item != null) {
                GiftCourseItems(item)
            }
        }
        // This test reads only itemCount, so the empty text appears whenever no slots exist. That
        // includes while the first page loads or after a failed refresh, together with the status
        // row below.
        if (giftLists.itemCount == 0) {
            item {
                Text(
                    text = "无赠送课程",
                    style = TextStyle(
                        fontSize = 14.sp,
                        color = Color(0xFF333333),
                        textAlign = TextAlign.Center
                    ),
                    modifier = Modifier.padding(15.dp)
                )
            }
        }

        // Chooses the status row as CourseList does: only the first matching branch applies, with
        // refresh loading checked first.
        giftLists.apply {
            when {

                // 首次加载状态和刷新状态
                loadState.refresh is LoadState.Loading -> {
                    item {
                        LoadingView(Modifier.fillParentMaxSize())
                    }
                }

                // 加载更多的状态
                loadState.append is LoadState.Loading -> {
                    item {
                        LoadingItem()
                    }
                }

                // 首次加载错误
                loadState.refresh is LoadState.Error -> {
                    val e = loadState.refresh as LoadState.Error
                    item {
                        ErrorItem(
                            message = e.error.localizedMessage ?: "",
                            onRetry = { retry() },
                            modifier = Modifier.fillParentMaxSize()
                        )
                    }
                }

                // 加载更多错误
                loadState.append is LoadState.Error -> {
                    val e = loadState.append as LoadState.Error
                    item {
                        ErrorItem(
                            message = e.error.localizedMessage ?: "",
                            onRetry = { retry() },
                            modifier = Modifier.fillMaxWidth()
                        )
                    }
                }
            }
        }
    }
}

@Composable
fun GiftCourseItems(courseLog: CourseLog) {
    // Captured during composition for use by the click lambda, which runs outside composition.
    val context = LocalContext.current
    // Padding sits before background, so the 5dp vertical gaps between cards keep the list's
    // tinted colour and only the inner area is white. That inner area is the tap target.
    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 15.dp, vertical = 5.dp)
            .background(Color.White)
            .clickable {
                // Builds the same explicit CourseActivity intent as the course list, from
                // courseLog.courseCode.
                val intent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://www.study.example/course/${courseLog.courseCode}"),
                    context,
                    CourseActivity::class.java
                )
                ContextCompat.startActivity(context, intent, null)
            }
    ) {
        val (img, column) = createRefs()
        Column(
            modifier = Modifier
                .width(220.dp)
                .constrainAs(column) {
                    // The column gets only a start link and no vertical link, so it sits at the
                    // top. Its spacers add 15dp above and below, which, with the icon, sets the
                    // card's height, since the layout has no fixed height.
                    start.linkTo(parent.start, margin = 10.dp)
                },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Spacer(modifier = Modifier.height(15.dp))
            Text(
                text = courseLog.courseName,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = TextStyle(fontSize = 16.sp, color = Color(0xFF333333))
            )
            Spacer(modifier = Modifier.height(5.dp))
            // createdAt is shown as the raw string and expireDays as a whole number of days.
            Text(
                text = "生效于${courseLog.createdAt}   ${courseLog.expireDays}天有效期",
                style = TextStyle(fontSize = 11.sp, color = Color(0xFF888888))
            )
            Spacer(modifier = Modifier.height(15.dp))
        }

        // This is recomputed at each recomposition against the current clock. A card drawn before
        // expiry keeps its valid icon until it recomposes.
        val isValid = dateCompare(
            courseLog.createdAt,
            courseLog.expireDays
        )
        // True picks the 26dp in-effect icon and false the 40dp expired icon. Both are anchored
        // 10dp from the right edge.
        if (isValid) {
            Image(
                painter = painterResource(id = R.mipmap.ic_course_effect),
                contentDescription = "",
                modifier = Modifier
                    .width(26.dp)
                    .constrainAs(img) {
                        end.linkTo(parent.end)
                        end.linkTo(parent.end, margin = 10.dp)
                    })
        } else {
            Image(
                painter = painterResource(id = R.mipmap.ic_course_expire),
                contentDescription = "",
                modifier = Modifier
                    .width(40.dp)
                    .constrainAs(img) {
                        end.linkTo(parent.end)
                        end.linkTo(parent.end, margin = 10.dp)
                    })
        }
    }
}

/**
 * 判断从 dateStr 起 num 天的有效期是否尚未结束
 */
fun dateCompare(dateStr: String, num: Int): Boolean {
    // from holds the current time. to starts as now but is overwritten with the parsed creation
    // time below.
    val to = Calendar.getInstance()
    val from = Calendar.getInstance()
    // The pattern uses the default locale and time zone, so createdAt is read as local time. A
    // string that does not match makes parse throw ParseException, which this function does not
    // catch.
    val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
    val inputDate = formatter.parse(dateStr)
    if (inputDate != null) {
        to.time = inputDate
        // Adding to DAY_OF_MONTH relies on Calendar's lenient normalisation. In a 31-day month,
        // day 28 plus 5 gives 33, read as day 2 of the next month at the same clock time; a
        // negative num moves backwards the same way.
        to.set(Calendar.DAY_OF_MONTH, to.get(Calendar.DAY_OF_MONTH) + num)
        // The comparison is strict, so the period is over from the exact millisecond of expiry.
        // With num 0, the result is true only if the creation time is still in the future.
        if (from.timeInMillis < to.timeInMillis) {
            return true
        }
    }
    // Reached when the computed expiry is now or already past.
    return false
}
