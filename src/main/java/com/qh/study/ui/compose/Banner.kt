/*
 * Shows a strip of swipeable remote images with a row of page dots, in two forms. Banner takes
 * BannerData items, turns pages on a timer and falls back to a local drawable when it has nothing
 * to show. Carousel takes plain URL strings and fills whatever size its caller's modifier gives.
 * In both, a HorizontalPager takes one page per list item and Coil loads each page's image. A tap
 * hands the current page's link or URL to onClick, and the dot row re-reads state.currentPage so
 * the selected dot grows and takes the theme's primary color.
 */
package com.qh.study.ui.compose

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.PointerEvent
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.changedToDownIgnoreConsumed
import androidx.compose.ui.input.pointer.changedToUpIgnoreConsumed
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import com.qh.study.R
import kotlinx.coroutines.delay

/**
 * timeMillis is the wait before each automatic page turn, loadImage is the drawable shown when
 * list is null or empty, and indicatorAlignment places the dot row inside the fixed 110dp-high
 * box.
 */
@Composable
fun Banner(
    list: List<BannerData>?,
    timeMillis: Long = 3000L,
    loadImage: Int = R.drawable.ic_bg_banner,
    indicatorAlignment: Alignment = Alignment.BottomCenter,
    onClick: (url: String) -> Unit = {},
) {
    Box(
        modifier = Modifier
            .background(MaterialTheme.colors.background)
            .fillMaxWidth().height(110.dp)
    ) {
        // A null or empty list shows only the placeholder drawable, with no pager and no page dots.
        if (list.isNullOrEmpty()) {
            Image(
                painterResource(loadImage),
                null,
                modifier = Modifier
                    .fillMaxSize()
                    .clip(RoundedCornerShape(5.dp))
            )
        } else {
            // Page count comes from list.size, one page per item.
            val state = rememberPagerState(pageCount = { list.size })

            // Page seen when a finger went down, compared when it lifts to tell a gesture that
            // stayed on one page from one that turned it.
            var currentPageIndex = 0
            // Only toggled, never read for its value: flipping it changes a key of the auto-scroll
            // effect below, which restarts its countdown.
            var executeChangePage by remember { mutableStateOf(false) }

            //自动滚动
            LaunchedEffect(state.currentPage, executeChangePage) {
                if (state.pageCount <= 0) return@LaunchedEffect
                // The effect is keyed on currentPage and executeChangePage, so any page change, by
                // timer or by swipe, or a toggle cancels this pending delay and starts a fresh
                // full wait of timeMillis.
                delay(timeMillis)
                // Wraps from the last page to the first: with 3 pages and currentPage 2, 2 >= 3 -
                // 1 holds and the pager jumps to page 0; from page 1 it goes to page 2.
                // scrollToPage jumps without animation.
                if (state.currentPage >= state.pageCount - 1) {
                    state.scrollToPage(0)
                } else {
                    state.scrollToPage(state.currentPage + 1)
                }
            }

            HorizontalPager(
                state = state,
                modifier = Modifier
                    .pointerInput(state.currentPage) {
                        awaitPointerEventScope {
                            // Listens on the Initial pass, so it sees each event before the
                            // clickable below and the pager's own drag handling; it consumes
                            // nothing, so swipes and taps still reach them.
                            var event: PointerEvent = awaitPointerEvent(PointerEventPass.Initial)
                            while (true) {
                                val firstChange = event.changes.firstOrNull()!!
                                // Leaves the loop once the first pointer's change arrives already
                                // consumed; no more events are watched until the block restarts,
                                // which happens when its key, state.currentPage, changes.
                                if (firstChange.isConsumed) {
                                    break
                                }
                                if (firstChange.changedToDownIgnoreConsumed()) { //手指按下
                                    // Records the page under the finger at the start of the
                                    // gesture.
                                    currentPageIndex = state.currentPage
                                } else if (firstChange.changedToUpIgnoreConsumed()) { //手指抬起
                                    // The finger lifted on the page it went down on, so a tap or a
                                    // swipe that snapped back; toggling restarts the auto-scroll
                                    // wait so the page does not turn right after release. With one
                                    // page nothing is toggled.
                                    if (currentPageIndex == state.currentPage && state.pageCount > 1)
                                        executeChangePage = !executeChangePage
                                }
                                event = awaitPointerEvent(PointerEventPass.Initial)
                            }
                        }

                    }
                    .clickable {
                        // Reads the page shown at tap time, so the link matches the visible page.
                        onClick(list[state.currentPage].linkUrl)
                    }
                    .fillMaxSize()
            ) { index ->
                val image =
                    rememberAsyncImagePainter(ImageRequest.Builder(LocalContext.current).data(list[index].imageUrl)
                        .apply {
                            // Each page shows the banner drawable while its remote image loads.
                            placeholder(R.drawable.ic_bg_banner)
                        }.build())
                Image(
                    image,
                    null,
                    modifier = Modifier
                        .fillMaxSize()
                        .clip(RoundedCornerShape(10.dp))
                )
            }

            //页码
            Box(modifier = Modifier.align(indicatorAlignment).padding(start = 6.dp, end = 6.dp, bottom = 6.dp)) {
                Row(
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // One dot per list item, indexed by it.
                    repeat(list.size) {
                        // Remembered per dot position, starting at 5dp, then reassigned on every
                        // recomposition from the current page.
                        val diameter = remember { mutableStateOf(5.dp) }
                        //动画过渡
                        diameter.value = if (state.currentPage == it) 7.dp else 5.dp
                        val color =
                            if (state.currentPage == it) MaterialTheme.colors.primary else Color.Gray
                        // animateContentSize sits before size, so when the diameter switches
                        // between 5dp and 7dp the clipped circle animates to the new size instead
                        // of jumping.
                        Box(
                            modifier = Modifier
                                .clip(CircleShape)
                                .background(color = color)
                                .animateContentSize()
                                .size(diameter.value)
                        )
                        // A 4dp gap goes between dots but not after the last, so 3 dots take 7 + 5
                        // + 5 + 2 × 4 = 25dp.
                        if (it != list.lastIndex) {
                            Spacer(Modifier.height(0.dp).width(4.dp))
                        }
                    }

                }
            }

        }
    }
}

/**
 * Pages, taps and dots work as in Banner, but for a list of image URL strings, with no
 * timer-driven paging, no empty-list placeholder and height left to the caller's modifier; each
 * string is both the image source and the value passed to onClick.
 */
@Composable
fun Carousel(modifier: Modifier, list: List<String>, onClick: (url: String) -> Unit = {}) {
    Box(
        modifier = modifier
            .background(MaterialTheme.colors.background)
            .fillMaxWidth()
    ) {
        // With an empty list the pager has no pages and the dot row has no dots.
        val state = rememberPagerState(pageCount = { list.size })
        // Compared at finger up with the current page, exactly as in Banner's pointer loop.
        var currentPageIndex = 0
        var executeChangePage by remember { mutableStateOf(false) }
        HorizontalPager(
            state = state,
            modifier = Modifier
                .pointerInput(state.currentPage) {
                    awaitPointerEventScope {
                        var event: PointerEvent = awaitPointerEvent(PointerEventPass.Initial)
                        // Same Initial-pass watch as Banner: page recorded on finger down and
                        // compared on finger up, stopping at the first consumed change until
                        // state.currentPage changes.
                        while (true) {
                            val firstChange = event.changes.firstOrNull()!!
                            if (firstChange.isConsumed) {
                                break
                            }
                            if (firstChange.changedToDownIgnoreConsumed()) { //手指按下
                                currentPageIndex = state.currentPage
                            } else if (firstChange.changedToUpIgnoreConsumed()) { //手指抬起
                                if (currentPageIndex == state.currentPage && state.pageCount > 1)
                                    executeChangePage = !executeChangePage
                            }
                            event = awaitPointerEvent(PointerEventPass.Initial)
                        }
                    }

                }
                .clickable {
                    // Passes the tapped page's own string, which is also its image URL.
                    onClick(list[state.currentPage])
                }
                .fillMaxSize()
        ) { index ->
            val image =
                rememberAsyncImagePainter(ImageRequest.Builder(LocalContext.current).data(list[index])
                    .apply {
                        placeholder(R.drawable.ic_bg_banner)
                    }.build())
            // FillWidth scales each image to the full pager width while keeping its aspect ratio;
            // unlike Banner, pages are not rounded.
            Image(
                image,
                null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.FillWidth
            )
        }

        // Dot row sits at the bottom center, 6dp in from the sides and bottom.
        Box(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(start = 6.dp, top = 0.dp, end = 6.dp, bottom = 6.dp)
        ) {

            //页码
            Row(
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Same dots as Banner: 7dp in the primary color for the current page, 5dp gray for
                // the rest, 4dp gaps between them.
                repeat(list.size) {
                    val diameter = remember { mutableStateOf(5.dp) }
                    //动画过渡
                    diameter.value = if (state.currentPage == it) 7.dp else 5.dp
                    val color =
                        if (state.currentPage == it) MaterialTheme.colors.primary else Color.Gray
                    Box(
                        modifier = Modifier
                            .clip(CircleShape)
                            .background(color = color)
                            .animateContentSize()
                            .size(diameter.value)
                    )
                    if (it != list.lastIndex) {
                        Spacer(Modifier.height(0.dp).width(4.dp))
                    }
                }

            }

        }
    }
}
