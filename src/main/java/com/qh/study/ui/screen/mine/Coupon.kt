/*
 * Displays a user's coupons as a paged list that four status tabs filter. MineCouponScreen
 * collects the view model's couponList pages. When MineCouponTabs reports a tap, the screen stores
 * the tab index, passes that tab's status to the view model and refreshes, so the pages reload
 * under the new filter. CouponItem draws each loaded coupon: it formats the value, expiry and
 * status, and for a usable coupon it opens CourseActivity at the linked goods. Below the rows, the
 * paging load state adds a spinner or an error row with a retry action.
 */
package com.qh.study.ui.screen.mine

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.lazy.*
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.*
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.*
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.paging.LoadState
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.paging.compose.itemContentType
import androidx.paging.compose.itemKey
import com.qh.study.model.Coupon
import com.qh.study.ui.compose.ErrorItem
import com.qh.study.ui.course.CourseActivity
import com.qh.study.ui.theme.mainColor
import com.qh.study.ui.user.UserViewModel

@Composable
fun MineCouponScreen(
    viewModel: UserViewModel,
    pressOnBack: () -> Unit
) {
    // Index into the tabs list of MineCouponTabs, where 0 is the first tab, CouponTab.All. It must
    // stay within 0..3 because it also indexes the tab positions for the indicator.
    var tabState by remember { mutableIntStateOf(0) }
    // Turns the couponList flow into LazyPagingItems. The list below reads its count, items and
    // loadState, and the screen recomposes as pages arrive.
    val lazyItems = viewModel.couponList.collectAsLazyPagingItems()
    var isLoading by remember {
        mutableStateOf(true)
    }
    var counter = 0
    Scaffold(
        topBar = {
            Column {
                // statusBarsPadding is applied before height, so the 40dp limits the bar's content
                // and the status bar inset is added on top of it.
                TopAppBar(
                    title = {
                        Text("我的优惠卷", maxLines = 1, overflow = TextOverflow.Ellipsis)
                    },
                    modifier = Modifier
                        .statusBarsPadding()
                        .height(40.dp),
                    navigationIcon = {
                        IconButton(onClick = { pressOnBack() }) {
                            Icon(Icons.Default.ArrowBack, "")
                        }
                    },
                    backgroundColor = Color.White,
                    elevation = 0.dp
                )
                Spacer(modifier = Modifier.height(15.dp))
                // index drives the tab highlight and status filters the list. It is set on
                // the view model before refresh so the reloaded pages use the new state.
                MineCouponTabs(tabState,changeTab = { index, status ->
                    tabState = index
                    viewModel.setOrderState(status)
                    lazyItems.refresh()
                })
            }
        }
    ) {

        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Black.copy(alpha = 0.02f))
        ) {
            // 添加分页数据
            item {
                // Fixed header item that is always the first row, so coupon rows start at list
                // index 1.
                Text(
                    modifier = Modifier.padding(top = 20.dp,start = 15.dp),
                    text = "可用优惠卷",
                    style = TextStyle(
                        fontSize = 16.sp,
                        fontWeight = FontWeight.W600,
                        color = Color(0xff333333)
                    )
                )
            }
            // One row per loaded position; itemCount grows each time a page is appended.
            items(
                count = lazyItems.itemCount,
                key = lazyItems.itemKey(), // optional
                contentType = lazyItems.itemContentType()   // optional
            ) {
                // Reading through lazyItems[it] also tells paging which position is on screen,
                // which is how scrolling near the end requests the next page. The !! requires a
                // non-null item at that position.
                CouponItem(lazyItems[it]!!)
            }
            // This check uses only itemCount, so any empty result shows this full-viewport
            // message.
            if (lazyItems.itemCount == 0) {
                item {
                    Box(
                        modifier = Modifier.fillParentMaxSize(),
                        contentAlignment = Alignment.Center
                    ) {
                        Text("没有更多优惠卷")
                    }
                }
            }
            // 显示加载状态和重试按钮
            when {
                // when takes the first branch that matches, so an initial or tab-triggered refresh
                // shows a full-viewport spinner even when an append is also loading.
                lazyItems.loadState.refresh is LoadState.Loading -> item {
                    Box(
                        modifier = Modifier.fillParentMaxSize(),
                        contentAlignment = Alignment.Center
                    ) {
                        CircularProgressIndicator()
                    }
                }

                // Spinner for the next page, also sized to the whole viewport, so it appears once
                // the user scrolls past the last loaded row.
                lazyItems.loadState.append is LoadState.Loading -> item {
                    Box(
                        modifier = Modifier.fillParentMaxSize(),
                        contentAlignment = Alignment.Center
                    ) {
                        CircularProgressIndicator()
                    }
                }

                // A failed next page still reaches its error row below.
                lazyItems.loadState.refresh is LoadState.NotLoading && lazyItems.loadState.append !is LoadState.Error -> {
                    // 所有数据加载完毕
                    if (counter>0) {
                        isLoading=false
                    } else {
                        counter++
                    }

                }

                lazyItems.loadState.refresh is LoadState.Error -> {
                    // The branch condition has just matched this type, so the cast holds. The
                    // error's message is shown, or an empty string when it has none, and retry
                    // reruns the failed load.
                    val state = lazyItems.loadState.refresh as LoadState.Error
                    item {
                        ErrorItem(
                            state.error.localizedMessage ?: "",
                            onRetry = { lazyItems.retry() },
                            modifier = Modifier.fillParentMaxSize()
                        )
                    }
                }

                // With no fill modifier, this row keeps ErrorItem's own size, so the coupons
                // already loaded stay visible above it.
                lazyItems.loadState.append is LoadState.Error -> {
                    val stateAppend = lazyItems.loadState.append as LoadState.Error
                    item {
                        ErrorItem(stateAppend.error.localizedMessage ?: "", onRetry = { lazyItems.retry() })
                    }
                }
            }

        }
    }
}

@Composable
fun MineCouponTabs(tabState:Int,changeTab: (Int, Int) -> Unit) {

    // A tab's position in this list is the index sent to changeTab and stored by the caller, and
    // its status is the filter value sent with it. Reordering the list changes both mappings
    // together.
    val tabs = listOf(CouponTab.All,CouponTab.UNUSED,CouponTab.USED,CouponTab.EXPIRED)
    TabRow(
        selectedTabIndex = tabState,
        indicator = { tabPositions ->
            Box(
                modifier = with(TabRowDefaults) {
                    // tabIndicatorOffset stretches this Box over the selected tab's width and
                    // offset and animates changes between tabs. The centered 10dp bar therefore
                    // sits under the middle of the selected tab.
                    Modifier.tabIndicatorOffset(
                        tabPositions[tabState]
                    )
                },
                contentAlignment = Alignment.Center
            ) {
                Box(
                    Modifier
                        .width(10.dp)
                        .height(3.dp)
                        .background(mainColor, shape = RoundedCornerShape(1.5.dp))
                )
            }
        },
        tabs = {
            // on below line we are iterating our tabs
            tabs.forEachIndexed { index,tab ->
                Tab(
                    modifier = Modifier.background(Color.White),
                    selected = index == tabState,
                    onClick = {
                        changeTab.invoke(index,tab.status)
                    }
                ) {

                    // title is a string resource id resolved here, and the color uses the same
                    // tabState check as selected.
                    Text(
                        modifier = Modifier.padding(bottom = 4.dp),
                        text = stringResource(tab.title),
                        color = if (tabState==index) mainColor else Color(0xff666666),
                        style = TextStyle(
                            fontSize = 15.sp,
                            fontWeight = FontWeight.W600
                        ))
                }
            }
        }
    )
}

@Composable
fun CouponItem(
    coupon: Coupon
) {
    // The context is read during composition so that the click lambda below can start an activity
    // with it.
    val context = LocalContext.current
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 15.dp)
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 5.dp)
                .background(
                    Color.White, RoundedCornerShape(5.dp)
                ).clickable {

                },
            contentAlignment = Alignment.TopStart
        ) {
            ConstraintLayout(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 15.dp)
                    .height(70.dp)
            ) {
                // price is pinned to the start, info is placed 10dp after price's end and status
                // is pinned to the end. All three are centered vertically in the 70dp row.
                val (price,info,status) = createRefs()
                // Coupon types 1 and 3 show a fixed amount followed by 元. Any other type shows
                // couponDiscount times 10 followed by 折, so a stored fraction such as 0.8 prints
                // as 8.0折. The amount uses the main color only for status 1.
                Text(
                    modifier = Modifier.constrainAs(price){
                        start.linkTo(parent.start)
                        centerVerticallyTo(parent)
                    },
                    text = if (coupon.couponType ==1 || coupon.couponType ==3) "${coupon.couponPrice}元" else "${coupon.couponDiscount*10}折",
                    style = TextStyle(
                        color = if (coupon.status == 1) mainColor else Color(0xff888888),
                        fontSize = 22.sp
                    )
                )
                Column(
                    modifier = Modifier.constrainAs(info){
                        start.linkTo(price.end,margin = 10.dp)
                        centerVerticallyTo(parent)
                    }
                ) {
                    Text(
                        text = coupon.couponName,
                        style = TextStyle(
                            color = Color(0xff333333),
                            fontSize = 14.sp
                        )
                    )
                    Spacer(modifier = Modifier.height(5.dp))
                    // Shows endTime as stored, followed by 过期, with no date formatting here.
                    Text(
                        text = "${coupon.endTime}过期",
                        style = TextStyle(
                            color = Color(0xff666666),
                            fontSize = 12.sp
                        )
                    )
                }
                // Status 1 shows "去使用" in the main color and is the only status with a tap action.
                // Status 2 shows "已使用", and any other value shows "已失效" in grey.
                Text(
                    modifier = Modifier.constrainAs(status){
                        end.linkTo(parent.end)
                        centerVerticallyTo(parent)
                    }.clickable(
                        indication = null,
                        interactionSource = remember { MutableInteractionSource() }
                    ) {
                        // The tap shows no ripple, and the remembered interaction source stays the
                        // same across recompositions. Taps are ignored unless the status is 1.
                        // Goods type 1 opens a course path, type 2 opens a combo path, and any
                        // other type does nothing.
                        if (coupon.status == 1) {
                            if (coupon.goodsType ==1) {
                                // Giving both the URI and the CourseActivity class makes this an
                                // explicit intent. CourseActivity itself starts with the goodsId
                                // URI as its data, rather than any app that handles the link.
                                val intent = Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("https://www.study.example/course/${coupon.goodsId}"),
                                    context, CourseActivity::class.java
                                )
                                // Starts the activity from the composition's context with no
                                // options bundle.
                                ContextCompat.startActivity(context, intent, null)
                            }else if (coupon.goodsType ==2) {
                                val intent = Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("https://www.study.example/combo/${coupon.goodsId}"),
                                    context, CourseActivity::class.java
                                )
                                ContextCompat.startActivity(context, intent, null)
                            }
                        }
                    },
                    text =  if (coupon.status == 1) "去使用" else if (coupon.status ==2 ) "已使用" else "已失效",
                    style = TextStyle(
                        color = if (coupon.status == 1) mainColor else Color(0xff888888),
                        fontSize = 14.sp
                    )
                )
            }
        }
    }
}
