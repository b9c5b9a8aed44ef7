/*
 * Shows a combo course page as one lazy list, with a sticky tab row at the top and the selected
 * tab's content below it. A local tab index decides which content item appears. Tab 0 shows
 * `ComboDetail` with data collected from the view model's `comboDetail` flow. Tab 1 hands the
 * whole view model to `ComboChapter`. Two spacers end the list: a fixed 50 dp gap and one sized to
 * the navigation bar inset.
 */
package com.qh.study.ui.screen.page.combo

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.windowInsetsBottomHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.qh.study.ui.course.PageViewModel
import com.qh.study.ui.screen.course.combo.ComboChapter
import com.qh.study.ui.screen.course.combo.ComboDetail
import com.qh.study.ui.screen.page.Tabs

/**
 * @description 套餐课容器
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ComboContainer(viewModel: PageViewModel) {
    // Selected tab index, starting at 0. Any value other than 0 or 1 shows only the header and the
    // trailing spacers.
    var pagerState by remember { mutableStateOf(0) }

    val comboDetail by viewModel.comboDetail.collectAsState(initial = null)

    LazyColumn(modifier = Modifier.fillMaxWidth()) {
        // The sticky header stays pinned while items scroll beneath it, and its white background
        // hides the content passing under it.
        stickyHeader {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.White),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Setting the index here triggers recomposition, which rebuilds the list items for
                // the newly chosen tab.
                Tabs(pagerState) {
                    pagerState = it
                }
            }
        }
        if (pagerState == 0) {
            item {
                // The collected value is null until the flow first emits, so this item stays
                // empty until then.
                comboDetail?.also {
                    ComboDetail(it)
                }
            }
        }
        if (pagerState == 1) {
            item {
                ComboChapter(viewModel)
            }
        }
        item {
            Spacer(modifier = Modifier.fillMaxWidth().height(50.dp))
        }
        // This spacer's height follows the navigation bar inset, so the list can scroll its last
        // content above that bar.
        item {
            Spacer(
                modifier = Modifier.fillMaxWidth()
                    .windowInsetsBottomHeight(WindowInsets.navigationBars)
            )
        }
    }
}
