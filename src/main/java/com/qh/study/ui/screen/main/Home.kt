package com.qh.study.ui.screen.main

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsTopHeight
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.TabRowDefaults.tabIndicatorOffset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.paging.LoadState
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.paging.compose.itemContentType
import androidx.paging.compose.itemKey
import com.qh.study.R
import com.qh.study.ui.main.MainViewModel
import com.qh.study.ui.theme.mainColor
import kotlinx.coroutines.launch

@Composable
fun HomeScreen(
    viewModel: MainViewModel,
    selectActivity: (String) -> Unit,
) {
    // viewModel.homeTab is read only when the state is first remembered, so the pager reopens on
    // the last tapped tab. Later changes to homeTab do not move the pager.
    val pagerState = rememberPagerState(
        initialPage = viewModel.homeTab,
        initialPageOffsetFraction = 0f
    ) {
        // The page count must equal the four entries in tabList and the four branches in
        // HomePageContent. A larger count would make tabPositions[pagerState.currentPage] index
        // past the end of the list in the indicator.
        4
    }

    Scaffold(
        topBar = {
            Column {
                // This takes the status bar height so the tabs sit below the status bar.
                Spacer(
                    modifier = Modifier
                        .windowInsetsTopHeight(WindowInsets.statusBars)
                )

                Surface(
                    modifier = Modifier
                        .padding(horizontal = 5.dp, vertical = 10.dp)
                        .width(240.dp),
                ) {
                    // In the shown code, homeTab is written only here, from a tab tap. A swipe
                    // changes currentPage without calling setTab.
                    HomePageTabs(
                        pagerState = pagerState,
                    ) { viewModel.homeTab = it }
                }
            }
        }
    ) {
        HomePageContent(
            viewModel = viewModel,
            pagerState = pagerState,
            selectActivity = selectActivity
        )
    }
}

/**
 * 首页标签页
 */
@Composable
fun HomePageTabs(
    pagerState: PagerState,
    setTab: (Int) -> Unit,
) {
    val tabList = listOf(
        R.string.tab_rec,
        R.string.tab_free,
        R.string.tab_charge,
        R.string.tab_combo,
    )

    val coroutineScope = rememberCoroutineScope()
    TabRow(
        selectedTabIndex = pagerState.currentPage,
        indicator = { tabPositions ->
            Box(
                modifier = Modifier.tabIndicatorOffset(tabPositions[pagerState.currentPage]),
                contentAlignment = Alignment.Center
            ) {
                Box(
                    modifier = Modifier
                        .width(8.dp)
                        .height(3.dp)
                        .background(mainColor, RoundedCornerShape(1.5.dp))
                )
            }
        }
    ) {
        tabList.forEachIndexed { index, resId ->
            Tab(
                selected = pagerState.currentPage == index,
                onClick = {
                    setTab(index)
                    coroutineScope.launch { pagerState.animateScrollToPage(index) }
                },
                modifier = Modifier
                    .background(Color.White)
                    .padding(bottom = 5.dp)
            ) {
                tabLabel(resId, pagerState, index)
            }
        }
    }
}

/**
 * 首页内容
 */
@Composable
fun HomePageContent(
    viewModel: MainViewModel,
    pagerState: PagerState,
    selectActivity: (String) -> Unit
) {
    HorizontalPager(
        state = pagerState,
        modifier = Modifier
            .fillMaxSize()
            .navigationBarsPadding()
    ) { page ->
        when (page) {
            // 推荐
            0 -> RecPage(viewModel, selectActivity)
            // 免费课
            1 -> Column(modifier = Modifier.fillMaxSize()) {
                FreePage(viewModel)
            }
            // 收费课
            2 -> Column(modifier = Modifier.fillMaxSize()) {
                ChargePage(viewModel)
            }
            // 课包
            3 -> Column(modifier = Modifier.fillMaxSize()) {
                ComboPage(viewModel)
            }
        }
    }
}

/**
 * 推荐
 */
@Composable
fun RecPage(viewModel: MainViewModel, selectActivity: (String) -> Unit) {
    val context = LocalContext.current
    // The empty initial lists let the fixed items and banner compose before the flows emit.
    val rec by viewModel.courseRec.collectAsState(initial = listOf())
    val banners by viewModel.bannerRes.collectAsState(initial = listOf())
    val token by viewModel.token.collectAsState(initial = "")

    LazyColumn(modifier = Modifier.fillMaxSize()) {
        item { recBannerItem(banners, context, selectActivity) }
        item { course5_6("scene_home_rec_3") }
        item { course5_0("scene_home_rec_2") }
        item { course5_0("scene_home_rec_1") }
        item { recTokenItem(context, token) }
        item { course5_6("scene_home_rec_a") }

        // Each group adds one header item plus one item per row. None of these items have keys, so
        // the list identifies them by position.
        rec.forEach { item ->
            item { recItemHeader(item) }
            item.rows.forEach { course ->
                item { courseRow(course) }
            }
        }

        item { t("免费好课") }
        item { t("精品课程") }
    }
}

/**
 * 免费
 */
@Composable
fun FreePage(viewModel: MainViewModel) {
    val course = viewModel.freeCourse.collectAsLazyPagingItems()
    LazyColumn {
        // The keys come from the paging items, so rows keep their identity when pages load or
        // refresh.
        items(
            count = course.itemCount,
            key = course.itemKey(),
            contentType = course.itemContentType()
        ) { i ->
            freeCourseRow(course, i)
        }

        item { t("精品课程") }
        item { t("精品课程") }

        when {
            // Only the first matching branch adds a row, so at most one status row appears. A
            // refresh in progress hides any append state, and errors show only while nothing is
            // loading.
            course.loadState.refresh is LoadState.Loading -> item { loadMoreLoading() }
            course.loadState.append is LoadState.Loading -> item { loadMoreMore() }
            course.loadState.refresh is LoadState.Error -> {
                // The cast is needed because loadState.refresh is a property of another object, so
                // the compiler cannot smart-cast it after the `is` check.
                val r = course.loadState.refresh as LoadState.Error
                item { freePageRefreshError(r, course) }
            }
            course.loadState.append is LoadState.Error -> {
                val r = course.loadState.append as LoadState.Error
                item { freePageAppendError(r, course) }
            }
        }
    }
}

/**
 * 收费
 */
@Composable
fun ChargePage(viewModel: MainViewModel) {
    val course = viewModel.chargeCourse.collectAsLazyPagingItems()
    LazyColumn {
        items(
            count = course.itemCount,
            key = course.itemKey(),
            contentType = course.itemContentType()
        ) { i ->
            chargeCourseRow(course, i)
        }

        item { t("精品课程") }
        item { t("精品课程") }

        when {
            course.loadState.refresh is LoadState.Loading -> item { loadMoreLoading() }
            course.loadState.append is LoadState.Loading -> item { loadMoreMore() }
            course.loadState.refresh is LoadState.Error -> {
                val r = course.loadState.refresh as LoadState.Error
                item { chargePageRefreshError(r, course) }
            }
            course.loadState.append is LoadState.Error -> {
                val r = course.loadState.append as LoadState.Error
                item { chargePageAppendError(r, course) }
            }
        }
    }
}

/**
 * 课包
 */
@Composable
fun ComboPage(viewModel: MainViewModel) {
    val course = viewModel.comboList.collectAsLazyPagingItems()
    LazyColumn {
        items(
            count = course.itemCount,
            key = course.itemKey(),
            contentType = course.itemContentType()
        ) { i ->
            comboRow(course, i)
        }

        item { t("精品课程") }
        item { t("精品课程") }

        when {
            course.loadState.refresh is LoadState.Loading -> item { loadMoreLoading() }
            course.loadState.append is LoadState.Loading -> item { loadMoreMore() }
            course.loadState.refresh is LoadState.Error -> {
                val r = course.loadState.refresh as LoadState.Error
                item { comboPageRefreshError(r, course) }
            }
            course.loadState.append is LoadState.Error -> {
                val r = course.loadState.append as LoadState.Error
                item { comboPageAppendError(r, course) }
            }
        }
    }
}
