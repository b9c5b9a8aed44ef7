/*
 * Draws a 160dp-wide row of two tabs whose selection comes only from the pagerState index passed
 * in. Tapping a tab just reports its index through onChange, and the row changes only when the
 * caller recomposes it with the new index. pagerState must stay 0 or 1, because it also indexes
 * the tab positions for the indicator.
 */
package com.qh.study.ui.screen.page

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.qh.study.ui.theme.mainColor

/**
 * The page's tabs: index 0 shows the detail, 1 the chapters.
 */
@Composable
fun Tabs(pagerState: Int, onChange: (Int) -> Unit) {
    // List order fixes the indices: 详情 is 0 and 目录 is 1.
    val tabs = listOf("详情", "目录")
    TabRow(
        selectedTabIndex = pagerState,
        modifier = Modifier.width(160.dp),
        backgroundColor = Color.White,
        indicator = { tabPositions ->
            Box(
                modifier = Modifier.tabIndicatorOffset(tabPositions[pagerState]),
                contentAlignment = Alignment.Center
            ) {
                // A 10dp by 3dp rounded bar centred in the selected tab's slot replaces the
                // default full-width indicator.
                Box(
                    Modifier
                        .width(10.dp)
                        .height(3.dp)
                        .background(mainColor, shape = RoundedCornerShape(1.5.dp))
                )
            }
        },
        divider = {}
    ) {
        // Each title gets one Tab, selected when its index equals pagerState.
        tabs.forEachIndexed { index, title ->
            Tab(
                selected = index == pagerState,
                onClick = { onChange(index) }
            ) {
                // The selected title uses mainColor and the others grey, matching the indicator
                // bar.
                Text(
                    text = title,
                    modifier = Modifier.padding(vertical = 10.dp),
                    color = if (index == pagerState) mainColor else Color(0xFF666666),
                    style = TextStyle(fontSize = 15.sp, fontWeight = FontWeight.W600)
                )
            }
        }
    }
}
