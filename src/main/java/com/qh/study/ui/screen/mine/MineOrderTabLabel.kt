/*
 * Draws one order tab's title text with fixed bottom padding, size and weight. The text is
 * mainColor when its index equals the selected tab index and gray otherwise.
 */
package com.qh.study.ui.screen.mine

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.qh.study.ui.theme.mainColor

private class MineOrderTabLabel(
    private val tab: OrderTab,
    private val tabState: Int,
    private val index: Int
) {
    @Composable
    operator fun invoke(tabScope: ColumnScope) {
        Text(
            text = stringResource(id = tab.title),
            modifier = Modifier.padding(bottom = 4.dp),
            color = if (tabState == index) mainColor else Color(0xFF666666),
            style = TextStyle(fontSize = 15.sp, fontWeight = FontWeight.W600)
        )
    }
}
