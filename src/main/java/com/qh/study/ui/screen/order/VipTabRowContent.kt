/*
 * Draws a two-tab row whose selection, indicator and text colour all read the shared PagerState's
 * current page. Tapping a tab starts an animated scroll in the supplied scope, and the row updates
 * from the pager's new page rather than from local state.
 */
package com.qh.study.ui.screen.order

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.TabRowDefaults
import androidx.compose.material.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.qh.study.ui.theme.mainColor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class VipTabRowContent(
    private val pagerState: PagerState,
    private val scope: CoroutineScope
) : @Composable () -> Unit {
    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    override fun invoke() {
        // Each title's index is also the page number its tab scrolls to, so the pager's current
        // page must stay below two.
        val titles = listOf("可用", "不可用")
        TabRow(
            selectedTabIndex = pagerState.currentPage,
            indicator = { position ->
                TabRowDefaults.Indicator(Modifier.tabIndicatorOffset(position[pagerState.currentPage]))
            },
            tabs = {
                titles.forEachIndexed { index, title ->
                    Tab(
                        selected = pagerState.currentPage == index,
                        onClick = { scope.launch { pagerState.animateScrollToPage(index) } },
                        modifier = Modifier.background(Color.White)
                    ) {
                        Text(
                            title,
                            modifier = Modifier.padding(bottom = 4.dp),
                            style = TextStyle(
                                fontSize = 15.sp, fontWeight = FontWeight.W600
                            ),
                            color =
                            if (pagerState.currentPage == index) mainColor
                            else Color(0xFF666666)
                        )
                    }
                }
            },
        )
    }
}
