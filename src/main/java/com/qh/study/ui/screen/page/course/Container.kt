/*
 * Shows a course page as one lazy list: a sticky tab row, then either the course detail or the
 * chapter list depending on the selected tab, then two trailing spacer items. The tab choice is
 * local remembered state. Detail and purchase status come from the view model's flows, starting as
 * null and false, so the body stays empty until detail arrives.
 */
package com.qh.study.ui.screen.page.course

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.qh.study.ui.course.PageViewModel
import com.qh.study.ui.screen.course.course.CourseChapter
import com.qh.study.ui.screen.course.course.CourseDetail
import com.qh.study.ui.screen.page.Tabs

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun CourseContainer(viewModel: PageViewModel) {
    // Starts on tab 0.
    val tabIndex = remember {
        mutableStateOf(0)
    }
    val detail = viewModel.courseDetail.collectAsState(initial = null)
    val buy = viewModel.isBuy.collectAsState(initial = false)
    LazyColumn(
        modifier = Modifier.fillMaxWidth(),
        state = rememberLazyListState()
    ) {
        stickyHeader {
            Row(modifier = Modifier
                .fillMaxWidth()
                .background(Color.White),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top) {
                // The callback writes the new index, which rebuilds the list so only the selected
                // tab's item is emitted.
                Tabs(pagerState = tabIndex.value) {
                    tabIndex.value = it
                } }
        }

        // Index 0 shows detail and 1 shows chapters; any other value shows only the header and
        // spacers.
        if (tabIndex.value == 0)
            item {
                detail.value?.let { CourseDetail(courseDetail = it) }
            }

        if (tabIndex.value == 1) {
            item {
                detail.value?.let {
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // Passing the collected purchase flag makes the chapter list recompose
                        // when it changes.
                        CourseChapter(viewModel = viewModel, courseDetail = it, isBuy = buy.value)
                    }
                }
            }
        }

        // These two items come after the tab content on both tabs.
        item(content = ContainerSpacers.fixedGap)
        item(content = ContainerSpacers.navigationBarGap)
    }
}
