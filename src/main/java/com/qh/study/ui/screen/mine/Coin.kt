/*
 * Shows the coins screen: a header item with the balance, total earned and total spent, followed
 * by the paged change log and at most one trailing status item. The header reads userCoin through
 * collectAsState. The log comes from coinLogList as LazyPagingItems, and its load states decide
 * whether an empty, loading or error row is appended. Fixed slot content, such as the title, back
 * icon and the blank and loading rows, comes from ComposableSingletonsCoinKt.
 */
package com.qh.study.ui.screen.mine

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Divider
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.paging.LoadState
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.paging.compose.itemKey
import com.qh.study.model.Coin
import com.qh.study.model.CoinLog
import com.qh.study.ui.compose.ErrorItem
import com.qh.study.ui.theme.mainColor
import com.qh.study.ui.user.UserViewModel

/**
 * 我的积分: the balance with the coins earned and spent (user/mine/coin), then the paged log of
 * changes (user/mine/coin/list).
 */
@Composable
fun MineCoinScreen(viewModel: UserViewModel, pressOnBack: () -> Unit) {
    // Until userCoin emits, the header shows the values of a default Coin().
    val coin = viewModel.userCoin.collectAsState(initial = Coin())
    val lazyItems = viewModel.coinLogList.collectAsLazyPagingItems()
    Scaffold(
        topBar = {
            TopAppBar(
                title = ComposableSingletonsCoinKt.title,
                modifier = Modifier
                    .statusBarsPadding()
                    .height(40.dp),
                navigationIcon = {
                    IconButton(onClick = pressOnBack, content = ComposableSingletonsCoinKt.backIcon)
                },
                backgroundColor = Color.White,
                elevation = 0.dp
            )
        }
    ) { paddingValues ->
        LazyColumn(modifier = Modifier.padding(paddingValues)) {
            item {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(20.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text("${coin.value.coin}", style = TextStyle(color = mainColor, fontSize = 30.sp))
                    Text("当前积分", style = TextStyle(color = Color(0xFF666666), fontSize = 13.sp))
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 15.dp),
                        horizontalArrangement = Arrangement.SpaceAround
                    ) {
                        Text("累计获得 ${coin.value.income}", style = TextStyle(color = Color(0xFF333333), fontSize = 13.sp))
                        Text("累计消耗 ${coin.value.expense}", style = TextStyle(color = Color(0xFF333333), fontSize = 13.sp))
                    }
                }
                // The thick 5 dp divider is part of the header item and separates the summary from
                // the first log row.
                Divider(color = Color(0xFFF5F5F5), thickness = 5.dp)
            }
            // Rows are keyed by logId, and Compose requires keys to be unique among the list's
            // items, so a duplicate logId across pages would fail. A null entry, such as an
            // unloaded placeholder, renders nothing.
            items(count = lazyItems.itemCount, key = lazyItems.itemKey { it.logId }) { index ->
                lazyItems[index]?.let { CoinLogItem(it) }
            }
            // The empty row shows only after a refresh has finished with zero items, not while the
            // first load is running or after it failed.
            if (lazyItems.itemCount == 0 && lazyItems.loadState.refresh is LoadState.NotLoading) {
                item(content = ComposableSingletonsCoinKt.blankItem)
            }
            when {
                // The branches are checked in order and the first match wins, so at most one
                // status item is added. A running refresh beats a running append, and a loading
                // state beats an error.
                lazyItems.loadState.refresh is LoadState.Loading -> item(content = ComposableSingletonsCoinKt.loadingView)
                lazyItems.loadState.append is LoadState.Loading -> item(content = ComposableSingletonsCoinKt.loadingItem)
                lazyItems.loadState.refresh is LoadState.Error -> {
                    val e = lazyItems.loadState.refresh as LoadState.Error
                    // A missing error message becomes an empty string, and retry re-runs the
                    // failed load.
                    item { ErrorItem(e.error.localizedMessage ?: "", onRetry = { lazyItems.retry() }) }
                }
                lazyItems.loadState.append is LoadState.Error -> {
                    val e = lazyItems.loadState.append as LoadState.Error
                    item { ErrorItem(e.error.localizedMessage ?: "", onRetry = { lazyItems.retry() }) }
                }
            }
        }
    }
}

/** One change of the coins: why, when, and the signed amount. */
@Composable
private fun CoinLogItem(log: CoinLog) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 15.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column {
            Text(log.remark, style = TextStyle(color = Color(0xFF333333), fontSize = 14.sp))
            Text(log.createdAt, style = TextStyle(color = Color(0xFF999999), fontSize = 12.sp))
        }
        // Positive amounts get a plus and mainColor. Zero and negative amounts use the dark grey,
        // and negatives keep their own minus, so 5 shows +5, -3 shows -3 and 0 shows 0.
        Text(
            if (log.coin > 0) "+${log.coin}" else "${log.coin}",
            style = TextStyle(color = if (log.coin > 0) mainColor else Color(0xFF333333), fontSize = 16.sp)
        )
    }
    // The divider starts 15 dp in, lining up with the row's horizontal padding.
    Divider(modifier = Modifier.padding(start = 15.dp), color = Color(0xFFF5F5F5))
}
