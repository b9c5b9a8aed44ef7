package com.qh.study.ui.screen.main

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.State
import com.qh.study.model.PostChannel
import com.qh.study.ui.main.MainViewModel

/**
 * Builds list content with the nav row always first, then one item per channel in list order. An
 * empty channel list leaves only the nav row.
 */
fun DiscoverChannelRow(
    channelList: State<List<PostChannel>>,
    curTab: State<String>,
    viewModel: MainViewModel
): LazyListScope.() -> Unit = {
    item {
        ChannelNav()
    }
    for (channel in channelList.value) {
        item {
            ChannelItem(channel = channel, curTab = curTab, viewModel = viewModel)
        }
    }
}
