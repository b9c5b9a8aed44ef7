/*
 * Draws a two-tab row driven by a pager. The selected tab, the indicator position and the title
 * colour all read pagerState.currentPage. Tapping a tab launches a coroutine in the given scope to
 * move the pager. The row holds no state of its own.
 */
package com.qh.study.ui.screen.order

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

internal class TabRowContent(private val pagerState: PagerState, private val scope: CoroutineScope) :
    @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The list position of each title is its page index: 0 is "available" and 1 is
        // "unavailable". currentPage also indexes the indicator's tab positions, so the pager has
        // to stay within these two pages.
        val tabs = listOf("可用", "不可用")
        // Tabs
        TabRow(
            selectedTabIndex = pagerState.currentPage,
            indicator = {
                TabRowDefaults.Indicator(Modifier.tabIndicatorOffset(it[pagerState.currentPage]))
            },

            ) {
            tabs.forEachIndexed { index, title ->
                Tab(
                    modifier = Modifier.background(Color.White),
                    selected = pagerState.currentPage == index,
                    onClick = {
                        scope.launch {
                            // scrollToPage suspends and jumps without animation. The resulting
                            // change to currentPage recomposes the row and updates the selection,
                            // indicator and colours.
                            pagerState.scrollToPage(index)
                        }
                    }
                ) {
                    // The selected title uses mainColor and the others use grey. The bottom
                    // padding keeps the text clear of the indicator.
                    Text(
                        text = title,
                        modifier = Modifier.padding(bottom = 4.dp),
                        color = if (pagerState.currentPage == index) mainColor else Color(
                            0xFF666666
                        ),
                        style = TextStyle(
                            fontSize = 15.sp,
                            fontWeight = FontWeight.W600
                        ),

                    )
                }
            }
        }
    }
}
