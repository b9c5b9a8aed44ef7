package com.qh.study.ui.screen.main

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.State
import com.qh.study.model.PostChannel
import com.qh.study.ui.main.MainViewModel
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.qh.study.ui.theme.mainColor

/**
 * Builds list content with a 10dp spacer always first, then one item per channel in list order. An
 * empty channel list leaves only the spacer.
 */
fun DiscoverChannelRow(
    channelList: State<List<PostChannel>>,
    curTab: State<String>,
    viewModel: MainViewModel
): LazyListScope.() -> Unit = {
    item(content = ComposableSingletonsDiscoverKt.channelRowSpacer)
    for (channel in channelList.value) {
        item {
            ChannelItem(channel = channel, curTab = curTab, viewModel = viewModel)
        }
    }
}

/**
 * One channel tab: the current one in mainColor; a tap selects it.
 */
@Composable
private fun ChannelItem(channel: PostChannel, curTab: State<String>, viewModel: MainViewModel) {
    Text(
        text = channel.channelName,
        color = if (curTab.value == channel.channelId) mainColor else Color(0xFF888888),
        fontSize = 14.sp,
        modifier = Modifier
            .padding(end = 15.dp)
            .clickable { viewModel.setChannelTab(channel.channelId) }
    )
}
