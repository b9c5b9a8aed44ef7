/*
 * Shows the user's orders as a paged list under a header with a back arrow and a row of status
 * tabs. MineOrderScreen collects the paging flow from the view model. Choosing a tab in
 * MineOrderTabs sends back the tab's index and status, which moves the selection, passes the
 * status to the view model and refreshes the list, so the filter is set before the reload begins.
 * OrderItem draws each loaded order, and the list ends with a loading footer or an end-of-list
 * footer depending on the append load state. Unpaid orders get a pay link that starts
 * OrderActivity.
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
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.ProvideTextStyle
import androidx.compose.material.Scaffold
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material.TopAppBar
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.core.content.ContextCompat
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.paging.LoadState
import androidx.paging.compose.collectAsLazyPagingItems
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.size.Size
import com.qh.study.model.Order
import com.qh.study.ui.compose.LoadingItem
import com.qh.study.ui.order.OrderActivity
import com.qh.study.ui.theme.background800
import com.qh.study.ui.theme.mainColor
import com.qh.study.ui.user.UserViewModel

/**
 * The caller supplies the view model, which owns both the order paging flow and its status filter,
 * and the action run by the top bar's back arrow.
 */
@Composable
fun MineOrderScreen(
    viewModel: UserViewModel,
    pressOnBack: () -> Unit,
) {
    // Holds the selected tab index. It starts at 0, the first entry (All) in MineOrderTabs' list,
    // and is kept across recompositions but not across configuration changes, because it uses
    // remember and not rememberSaveable.
    var tabState by remember {
        mutableIntStateOf(0)
    }
    // Binds the paging flow to this composition; items.refresh() in the tab callback reloads the
    // list from the first page.
    val items = viewModel.orderList.collectAsLazyPagingItems()
    var isLoading by remember { mutableStateOf(true) }

    Scaffold(
        topBar = {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The bar sits below the status bar through statusBarsPadding and is then held to
                // a fixed 40dp height, with no elevation so it merges with the white tabs below.
                TopAppBar(
                    title = { Text("我的订单", color = Color.Black) },
                    modifier = Modifier
                        .statusBarsPadding()
                        .height(40.dp),
                    navigationIcon = {
                        IconButton(onClick = pressOnBack) {
                            Icon(
                                imageVector = Icons.Default.ArrowBack,
                                contentDescription = "",
                                tint = Color.Black
                            )
                        }
                    },
                    backgroundColor = Color.White,
                    elevation = 0.dp
                )
                Spacer(modifier = Modifier.height(15.dp))
                // The order of steps matters here: the index update moves the indicator,
                // setOrderState makes the next load use the new status, and refresh then drops the
                // pages loaded for the old status.
                MineOrderTabs(
                    tabState = tabState,
                    changeTab = { index, status ->
                        println("${index},${status} ")
                        tabState = index
                        viewModel.setOrderState(status)
                        items.refresh()
                    }
                )
            }
        },
        content = {
            LazyColumn(
                content = {
                    items(items.itemCount) { pos ->
                        isLoading = false
                        // Reading an item by position from LazyPagingItems also tells paging which
                        // rows are on screen, and that is what triggers the next page to load as
                        // the user scrolls.
                        OrderItem(items[pos]!!)
                    }
                    when {
                        // The append state covers loading of the next page. While that load runs,
                        // a centred LoadingItem row is added after the last order.
                        items.loadState.append is LoadState.Loading -> {
                            item {
                                Box(
                                    modifier = Modifier.fillMaxWidth(),
                                    contentAlignment = Alignment.Center
                                ) {
                                    Row(
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .padding(15.dp),
                                        horizontalArrangement = Arrangement.Center,
                                        verticalAlignment = Alignment.CenterVertically,
                                    ) {
                                        LoadingItem()
                                    }
                                }
                            }
                        }
                        // A footer is added only when the state is NotLoading and
                        // endOfPaginationReached is set. If more pages remain, or the append state
                        // is an error, this block adds no footer.
                        items.loadState.append is LoadState.NotLoading -> {
                            if ((items.loadState.append as LoadState.NotLoading).endOfPaginationReached) {
                                item {
                                    Box(
                                        modifier = Modifier.fillMaxWidth(),
                                        contentAlignment = Alignment.Center
                                    ) {
                                        // The footer text shows only when the list holds orders.
                                        if (items.itemCount > 0) {
                                            Row(
                                                modifier = Modifier
                                                    .fillMaxWidth()
                                                    .padding(15.dp),
                                                horizontalArrangement = Arrangement.Center,
                                                verticalAlignment = Alignment.CenterVertically,
                                            ) {
                                                // The end-of-list marker text is light grey at 12sp,
                                                // inside a full-width row with 15dp padding.
                                                Text(
                                                    "我是有底线的",
                                                    style = TextStyle(
                                                        color = Color(0xFFA1A1A1),
                                                        fontSize = 12.sp
                                                    )
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            )
        }
    )
}

/**
 * Stateless tab row: the caller owns the selected index. On every click, changeTab receives the
 * clicked index together with that tab's status value.
 */
@Composable
fun MineOrderTabs(
    tabState: Int,
    changeTab: (Int, Int) -> Unit
) {

    // The position of each tab in this list is its index: 0 All, 1 UNPAID, 2 DONE, 3 EXPIRED.
    // tabState must stay within 0..3 because the indicator reads tabPositions[tabState].
    val tabs = listOf(OrderTab.All, OrderTab.UNPAID, OrderTab.DONE, OrderTab.EXPIRED)
    // This replaces the default full-width underline with a small 10×3dp rounded bar in mainColor.
    // The bar is centred inside a box that tabIndicatorOffset places under the selected tab.
    TabRow(
        selectedTabIndex = tabState,
        indicator = { tabPositions ->
            Box(
                modifier = Modifier.tabIndicatorOffset(tabPositions[tabState]),
                contentAlignment = Alignment.Center
            ) {
                Box(
                    modifier = Modifier
                        .width(10.dp)
                        .height(3.dp)
                        .background(
                            mainColor,
                            RoundedCornerShape(1.5.dp)
                        )
                )
            }
        },
    ) {
        // onClick calls changeTab even when the clicked tab is already selected, so tapping the
        // current tab also refreshes the list.
        tabs.forEachIndexed { index, tab ->
            Tab(
                selected = index == tabState,
                onClick = {
                    changeTab(index, tab.status)
                },
                modifier = Modifier
                    .background(Color.White)
            ) {
                // The selected tab's title is 14sp in mainColor, and the other titles are 13sp in
                // black. The weight stays Normal, so only size and colour mark the selection.
                ProvideTextStyle(
                    value = TextStyle(
                        fontSize = if (index == tabState) {
                            14.sp
                        } else {
                            13.sp
                        },
                        fontWeight = FontWeight.Normal,
                        color = if (index == tabState) {
                            mainColor
                        } else {
                            Color.Black
                        }
                    )
                ) {
                    // Each tab's title is a string resource id from OrderTab, resolved for the
                    // current locale.
                    Text(text = stringResource(id = tab.title))
                }
            }
        }
    }
}

/**
 * Draws one order card: a status header, the goods row, and a footer with the total and, for
 * unpaid orders, a pay link. The 10dp spacer in background800 separates consecutive cards.
 */
@Composable
fun OrderItem(
    order: Order
) {
    // The context is captured here during composition because the click lambda below is not
    // composable and cannot read LocalContext itself.
    val context = LocalContext.current
    Spacer(
        modifier = Modifier
            .fillMaxWidth()
            .height(10.dp)
            .background(background800)
    )
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 15.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(40.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                "订单编号：${order.orderId}",
                style = TextStyle(
                    color = Color(0xFF666666),
                    fontSize = 11.sp
                )
            )
            // Maps the status code to a label: 0 is pending payment, 1 is completed, and any other
            // value, including negatives, is shown as expired.
            Text(
                when (order.orderStatus) {
                    0 -> "待支付"
                    1 -> "已完成"
                    else -> "已过期"
                },
                style = TextStyle(
                    color = Color(0xFF666666),
                    fontSize = 11.sp
                )
            )
        }
        Divider(color = Color(0xFFEEEEEE))
        // The goods section has a fixed 85dp height. Its three children are placed by constraints,
        // not by nesting.
        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
                .height(85.dp)
        ) {
            // image holds the cover, nameRow the goods name, and price the goods price. The
            // price is positioned relative to the other two.
            val (image, nameRow, price) = createRefs()

            // The cover is 90dp wide and pinned to the top-left of the section. The other two
            // children are positioned from its edges.
            Box(
                modifier = Modifier
                    .width(90.dp)
                    .constrainAs(image) {
                        top.linkTo(parent.top)
                        start.linkTo(parent.start)
                    },
                contentAlignment = Alignment.TopStart
            ) {
                // Size.ORIGINAL tells Coil to decode the cover at its full size instead of the
                // measured size. fillMaxWidth then scales it to the 90dp box, and the 5dp clip
                // rounds its corners.
                Image(
                    painter = rememberAsyncImagePainter(
                        ImageRequest.Builder(LocalContext.current)
                            .data(data = order.goodsCover)
                            .apply<ImageRequest.Builder>(block = {
                                size(Size.ORIGINAL)
                            }).build()
                    ),
                    contentDescription = null,
                    modifier = Modifier
                        .clip(RoundedCornerShape(5.dp))
                        .fillMaxWidth()
                )
            }
            // The name row starts at the cover's right edge, with its top aligned to the cover's
            // top. The name wraps to two lines at most and then ends in an ellipsis.
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
                modifier = Modifier
                    .width(220.dp)
                    .constrainAs(nameRow) {
                        width = Dimension.fillToConstraints
                        top.linkTo(image.top)
                        start.linkTo(image.end)
                    }) {
                Text(
                    order.goodsName,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = TextStyle(
                        color = Color(0xFF333333),
                        fontSize = 14.sp
                    )
                )
            }
            // The price is anchored to the cover's bottom edge and lines up with the name's left
            // edge, so it sits under the name. The shown value is goodsPrice divided by 100.
            Text(
                (order.goodsPrice / 100).toString(),
                modifier = Modifier
                    .constrainAs(price) {
                        bottom.linkTo(image.bottom)
                        start.linkTo(nameRow.start)
                    },
                style = TextStyle(
                    color = mainColor,
                    fontSize = 12.sp
                )
            )
        }
        Divider(color = Color(0xFFEEEEEE))
        // SpaceBetween places the total on the left and the status-dependent action on the right.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(40.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                Text(
                    "总价：",
                    style = TextStyle(
                        color = Color(0xFF666666),
                        fontSize = 13.sp,
                    )
                )
                // The total paid is shown as payPrice divided by 100, the same scaling as the
                // goods price.
                Text(
                    (order.payPrice / 100).toString(), style = TextStyle(
                        color = mainColor,
                        fontSize = 13.sp
                    )
                )
            }
            // Only status 0 (unpaid) gets an action. For every other status, the right side of
            // this row stays empty.
            when (order.orderStatus) {
                0 -> {
                    Text(
                        "立即支付",
                        modifier = Modifier.clickable {
                            // The intent names OrderActivity explicitly and also carries
                            // ACTION_VIEW with a data URI that ends in the order id. Because the
                            // component is set, only OrderActivity receives it, and it can read
                            // the order id from the URI.
                            val intent = Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("https://order.study.example/pay/${order.orderId}"),
                                context,
                                OrderActivity::class.java
                            )
                            // Starts the activity from the context captured at composition, with
                            // no launch options bundle.
                            ContextCompat.startActivity(context, intent, null)
                        },
                        style = TextStyle(
                            color = mainColor,
                            fontSize = 14.sp
                        )
                    )
                }
            }
        }
    }

}
