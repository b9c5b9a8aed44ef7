/*
 * Builds the discover screen: a white header with a status-bar spacer, a top bar holding the two
 * ranking tabs plus search and add buttons, and a horizontal channel row, above a grey list of
 * paged posts. The channel list, selected channel and selected ranking tab are collected from
 * MainViewModel flows, so the screen only renders that state and forwards clicks. Header buttons
 * build an intent for PostActivity and pass it to the caller's onStartActivity instead of
 * launching it here. On first composition the screen may ask the view model to refresh posts.
 */
package com.qh.study.ui.screen.main

import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Scaffold
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.paging.compose.LazyPagingItems
import com.qh.study.model.Post
import com.qh.study.model.PostChannel
import com.qh.study.ui.main.MainViewModel
import com.qh.study.ui.theme.mainColor
import android.net.Uri
import androidx.compose.material.IconButton
import com.qh.study.ui.post.PostActivity

@Composable
fun DiscoverScreen(
    lazyItems: LazyPagingItems<Post>,
    viewModel: MainViewModel,
    onStartActivity: (Intent) -> Unit,
) {
    val context = LocalContext.current
    val channelList = viewModel.channelList.collectAsState(listOf<PostChannel>())
    // Until the flow emits, the tab reads as "all", so the check in the effect below can pass
    // before the real channel is known.
    val curTab = viewModel.channelTab.collectAsState("all")

    // Load posts when the "all" channel is shown and nothing has been loaded yet
    LaunchedEffect(Unit) {
        // Checked once when the screen enters; each refresh makes a new pager, so repeating it on
        // every recomposition would cancel the load it started.
        if (curTab.value == "all" && lazyItems.itemCount == 0) {
            viewModel.onRefreshPost()
        }
    }

    Scaffold(
        topBar = {
            Column(modifier = Modifier.background(Color.White)) {
                // The 1dp spacer with status-bar padding pushes the header below the system status
                // bar.
                Box {
                    Spacer(
                        Modifier
                            .statusBarsPadding()
                            .height(1.dp)
                    )
                }
                // Both buttons send ACTION_VIEW to PostActivity and differ only in the URI path,
                // which PostActivity receives as the intent data; zero elevation blends the bar
                // into the white column.
                TopAppBar(
                    title = { PostTabs(viewModel) },
                    modifier = Modifier.height(40.dp),
                    navigationIcon = {
                        IconButton(onClick = {
                            onStartActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://red.study.example/search"), context, PostActivity::class.java))
                        }, content = ComposableSingletonsDiscoverKt.searchIcon)
                    },
                    actions = {
                        IconButton(onClick = {
                            onStartActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://red.study.example/add"), context, PostActivity::class.java))
                        }, content = ComposableSingletonsDiscoverKt.addPostLabel)
                    },
                    backgroundColor = Color.White,
                    elevation = 0.dp
                )
                LazyRow(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(30.dp)
                ) {
                    // The channel items are built by DiscoverChannelRow and applied to this row's
                    // list scope.
                    DiscoverChannelRow(channelList, curTab, viewModel)(this)
                }
                Spacer(modifier = Modifier.height(4.dp))
            }
        },
        backgroundColor = Color(0xfff5f5f5)
    ) {
        LazyColumn(
            contentPadding = PaddingValues(horizontal = 8.dp, vertical = 8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // The post items are built by DiscoverPostList and applied to this column's list
            // scope; it also gets the context and launcher so it can open posts.
            DiscoverPostList(lazyItems, viewModel, context, onStartActivity)(this)
        }
    }
}

@Composable
fun PostTabs(viewModel: MainViewModel) {
    // Position in this list is the tab index, so recTab values 0 and 1 map to these labels in
    // order.
    val tabs = listOf("热门", "最新")
    // Starts on index 0, the first tab, until the view model's flow emits.
    val recTabState = viewModel.recTab.collectAsState(0)
    val recTab by recTabState
    // recTab must stay within 0..1 because the indicator indexes tabPositions with it.
    TabRow(
        selectedTabIndex = recTab,
        modifier = Modifier.width(80.dp),
        indicator = { tabPositions ->
            Box(
                modifier = Modifier.tabIndicatorOffset(tabPositions[recTab]),
                contentAlignment = Alignment.Center
            ) {
                // The 1.5dp radius is half the 3dp height, so the 8dp indicator bar has fully
                // rounded ends.
                Box(
                    Modifier
                        .width(8.dp)
                        .height(3.dp)
                        .background(mainColor, RoundedCornerShape(1.5.dp))
                )
            }
        },
    ) {
        tabs.forEachIndexed { index, tab ->
            Tab(
                selected = recTab == index,
                onClick = PostTabClick(viewModel, index),
                modifier = Modifier
                    .background(Color.White)
                    .padding(bottom = 5.dp)
            ) {
                // The label receives the state object rather than its value, so it reads the
                // current selection when it composes.
                PostTabLabel(tab, index, recTabState)(this)
            }
        }
    }
}
