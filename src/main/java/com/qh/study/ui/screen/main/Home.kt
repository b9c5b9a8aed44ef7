/*
 * Builds the home screen: a row of four tabs in the top bar drives a horizontal pager of four
 * pages, and both share one PagerState. The view model supplies the starting page and is told of
 * each tab tap. Page 0 is a fixed list built from flows. Pages 1 to 3 are paged lists, each ending
 * with at most one status row chosen from the Paging load states.
 */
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
import android.content.Context
import androidx.compose.material.Text
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.compose.runtime.State
import com.qh.study.R
import com.qh.study.model.RecItem
import com.qh.study.ui.compose.Banner
import com.qh.study.ui.compose.BannerData
import com.qh.study.ui.compose.CourseItem
import com.qh.study.ui.main.MainViewModel
import com.qh.study.ui.theme.mainColor
import kotlinx.coroutines.launch

@Composable
fun HomeScreen(
    viewModel: MainViewModel,
    selectActivity: (String) -> Unit,
) {
    // The page count of 4 must stay equal to the size of tabList in HomePageTabs and to the
    // branches in HomePageContent. The indicator indexes tabPositions by currentPage, so a larger
    // count would throw once the pager reached a page with no tab. Starting from viewModel.homeTab
    // brings back the last tapped tab when the screen is recomposed from scratch.
    val pagerState = rememberPagerState(
        initialPage = viewModel.homeTab,
        initialPageOffsetFraction = 0f
    ) {
        4
    }

    Scaffold(
        topBar = {
            Column {
                // Reserves exactly the status bar's height so the tabs are drawn below it instead
                // of under it.
                Spacer(
                    modifier = Modifier
                        .windowInsetsTopHeight(WindowInsets.statusBars)
                )

                Surface(
                    modifier = Modifier
                        .padding(horizontal = 5.dp, vertical = 10.dp)
                        .width(240.dp),
                ) {
                    // Only a tab tap writes homeTab back to the view model; swiping the pager
                    // moves currentPage but leaves homeTab as it was.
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
    // The position of each string resource is the page index it selects, so its order must match
    // the branches of HomePageContent.
    val tabList = listOf(
        R.string.tab_rec,
        R.string.tab_free,
        R.string.tab_charge,
        R.string.tab_combo,
    )

    val coroutineScope = rememberCoroutineScope()
    // Both the selected tab and the indicator follow pagerState.currentPage rather than a separate
    // index, so a swipe of the pager moves them too.
    TabRow(
        selectedTabIndex = pagerState.currentPage,
        indicator = { tabPositions ->
            Box(
                modifier = Modifier.tabIndicatorOffset(tabPositions[pagerState.currentPage]),
                contentAlignment = Alignment.Center
            ) {
                // The indicator is an 8 by 3 dp rounded bar centred in the selected tab's slot,
                // not a line across the whole tab.
                Box(
                    modifier = Modifier
                        .width(8.dp)
                        .height(3.dp)
                        .background(mainColor, RoundedCornerShape(1.5.dp))
                )
            }
        }
    ) {
        // The tap stores the index at once, then animates the pager in a coroutine, because
        // animateScrollToPage suspends and cannot run inside a click handler directly.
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
    // navigationBarsPadding keeps the bottom of every page clear of the system navigation bar.
    // Pages are composed only as the pager reaches them, so each page's flow is collected only
    // while that page is composed.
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
    // Both lists start empty, so the first frame shows an empty banner and no groups until the
    // flows emit.
    val context = LocalContext.current
    val rec by viewModel.courseRec.collectAsState(initial = listOf())
    val banners by viewModel.bannerRes.collectAsState(initial = listOf())
    // The token is kept as a State and not read here, so a new token recomposes only the code that
    // reads it, not the whole list.
    val token = viewModel.token.collectAsState(initial = "")

    // None of these items has a key, so Compose tracks them by position; adding or removing a
    // group shifts every item after it.
    LazyColumn(modifier = Modifier.fillMaxSize()) {
        item { recBannerItem(banners, context, selectActivity) }
        item { course5_6("scene_home_rec_3") }
        item { course5_0("scene_home_rec_2") }
        item { course5_0("scene_home_rec_1") }
        item { recTokenItem(context, token) }
        item { course5_6("scene_home_rec_a") }

        // Each group adds one header item and then one item per course, so two groups of 3 rows
        // add 8 items.
        rec.forEach { item ->
            item { recItemHeader(item) }
            item.rows.forEach { course ->
                item { CourseItem(course) }
            }
        }

        item { sectionTitle("免费好课") }
        item { sectionTitle("精品课程") }
    }
}

/**
 * 免费
 */
@Composable
fun FreePage(viewModel: MainViewModel) {
    // itemKey and itemContentType use the keys and types from the Paging data, so rows keep their
    // state when pages load before them.
    val course = viewModel.freeCourse.collectAsLazyPagingItems()
    LazyColumn {
        items(
            count = course.itemCount,
            key = course.itemKey(),
            contentType = course.itemContentType()
        ) { i ->
            FreePageCourseItem(course)(this, i)
        }

        // The two titles come after all loaded rows, and the status row below comes after them, so
        // it is always the last item.
        item { sectionTitle("精品课程") }
        item { sectionTitle("精品课程") }

        when {
            // Only the first matching branch adds an item, and refresh is tested before append.
            // With refresh Loading and append Error, only the loading row shows; with refresh
            // NotLoading and append Loading, loadMoreMore shows. With no load running and no
            // error, no status row is added.
            course.loadState.refresh is LoadState.Loading -> item { loadMoreLoading() }
            course.loadState.append is LoadState.Loading -> item { loadMoreMore() }
            course.loadState.refresh is LoadState.Error -> {
                // The explicit cast is needed because loadState is a property of another object
                // and Kotlin will not smart cast it after the is check.
                val r = course.loadState.refresh as LoadState.Error
                item { FreePageErrorFullItem(r, course)(this) }
            }
            course.loadState.append is LoadState.Error -> {
                val r = course.loadState.append as LoadState.Error
                item { FreePageErrorInline(r, course)(this) }
            }
        }
    }
}

/**
 * 收费
 */
@Composable
fun ChargePage(viewModel: MainViewModel) {
    // Works the same way as FreePage, using the charged-course flow and the Charge row and error
    // builders.
    val course = viewModel.chargeCourse.collectAsLazyPagingItems()
    LazyColumn {
        items(
            count = course.itemCount,
            key = course.itemKey(),
            contentType = course.itemContentType()
        ) { i ->
            ChargePageCourseItem(course)(this, i)
        }

        item { sectionTitle("精品课程") }
        item { sectionTitle("精品课程") }

        when {
            // Same order as FreePage: a refresh state wins over an append state, and loading wins
            // over error.
            course.loadState.refresh is LoadState.Loading -> item { loadMoreLoading() }
            course.loadState.append is LoadState.Loading -> item { loadMoreMore() }
            course.loadState.refresh is LoadState.Error -> {
                val r = course.loadState.refresh as LoadState.Error
                item { ChargePageErrorFullItem(r, course)(this) }
            }
            course.loadState.append is LoadState.Error -> {
                val r = course.loadState.append as LoadState.Error
                item { ChargePageErrorInline(r, course)(this) }
            }
        }
    }
}

/**
 * 课包
 */
@Composable
fun ComboPage(viewModel: MainViewModel) {
    // Works the same way as FreePage, using the combo list flow and the Combo row and error
    // builders.
    val course = viewModel.comboList.collectAsLazyPagingItems()
    LazyColumn {
        items(
            count = course.itemCount,
            key = course.itemKey(),
            contentType = course.itemContentType()
        ) { i ->
            ComboPageCourseItem(course)(this, i)
        }

        item { sectionTitle("精品课程") }
        item { sectionTitle("精品课程") }

        when {
            // Same order as FreePage: a refresh state wins over an append state, and loading wins
            // over error.
            course.loadState.refresh is LoadState.Loading -> item { loadMoreLoading() }
            course.loadState.append is LoadState.Loading -> item { loadMoreMore() }
            course.loadState.refresh is LoadState.Error -> {
                val r = course.loadState.refresh as LoadState.Error
                item { ComboPageErrorFullItem(r, course)(this) }
            }
            course.loadState.append is LoadState.Error -> {
                val r = course.loadState.append as LoadState.Error
                item { ComboPageErrorInline(r, course)(this) }
            }
        }
    }
}

/**
 * 首页标签文字: the current page's label in mainColor, the others grey.
 */
@Composable
private fun tabLabel(resId: Int, pagerState: PagerState, index: Int) {
    // The colour check compares against currentPage, so during a swipe the label changes colour as
    // soon as the pager's current page changes.
    Text(
        text = stringResource(resId),
        modifier = Modifier.padding(bottom = 3.dp),
        color = if (pagerState.currentPage == index) mainColor else Color(0xFF888888),
        style = TextStyle(fontSize = 15.sp, fontWeight = FontWeight.W500)
    )
}

/**
 * 推荐 banner; a tap hands the banner's link to selectActivity.
 */
@Composable
private fun recBannerItem(banners: List<BannerData>, context: Context, selectActivity: (String) -> Unit) {
    // Banner gets selectActivity as its click handler directly, so this item adds no handling of
    // its own.
    Box(modifier = Modifier.padding(horizontal = 15.dp, vertical = 10.dp)) {
        Banner(list = banners, onClick = selectActivity)
    }
}

/**
 * A promo image with 5dp above and 6dp below.
 */
@Composable
private fun course5_6(scene: String) {
    // The start and end padding of 15dp lines the image up with the banner and the section titles.
    Box(modifier = Modifier.padding(start = 15.dp, end = 15.dp, top = 5.dp, bottom = 6.dp)) { recSceneImage(scene) }
}

/**
 * A promo image with 5dp above and none below.
 */
@Composable
private fun course5_0(scene: String) {
    // With no bottom padding, the next item's top padding alone sets the gap.
    Box(modifier = Modifier.padding(start = 15.dp, end = 15.dp, top = 5.dp)) { recSceneImage(scene) }
}

/**
 * The promo image of a scene: scene_home_rec_N is RecPageImageN, scene_home_rec_a the combo image.
 */
@Composable
private fun recSceneImage(scene: String) {
    val context = LocalContext.current
    // The when is a statement with no else, so a scene string that matches no branch draws nothing
    // and raises no error.
    when (scene) {
        "scene_home_rec_1" -> RecPageImage1(context)
        "scene_home_rec_2" -> RecPageImage2(context)
        "scene_home_rec_3" -> RecPageImage3(context)
        "scene_home_rec_a" -> RecPageComboImage(context)
    }
}

/**
 * The SVIP image; it reads the token at tap time.
 */
@Composable
private fun recTokenItem(context: Context, token: State<String>) {
    // The State object is passed on unread; RecPageVipImage receives the holder and not a copy of
    // the value.
    Box(modifier = Modifier.padding(start = 15.dp, end = 15.dp, top = 5.dp)) { RecPageVipImage(context, token) }
}

/**
 * A recommendation group's header.
 */
@Composable
private fun recItemHeader(item: RecItem) {
    // The header text comes straight from recName, so an empty name still takes up a padded row.
    sectionTitle(item.recName)
}

/**
 * A section title, 16sp dark grey (as HomeLambda11).
 */
@Composable
private fun sectionTitle(text: String) {
    // The 15dp horizontal padding matches the promo images, and the 10dp vertical padding
    // separates the title from the rows around it.
    Text(
        text = text,
        color = Color(0xFF333333),
        fontSize = 16.sp,
        modifier = Modifier.padding(horizontal = 15.dp, vertical = 10.dp)
    )
}
