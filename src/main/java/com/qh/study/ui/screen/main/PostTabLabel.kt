/*
 * Returns a column-scoped label for one recommendation tab. The text is drawn at 17sp with weight
 * W500, in mainColor when recTab holds this tab's index and in grey otherwise. Because
 * recTab.value is read inside the lambda, the label redraws whenever the selected tab changes.
 */
package com.qh.study.ui.screen.main

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.qh.study.ui.theme.mainColor

fun PostTabLabel(s: String, index: Int, recTab: State<Int>): @Composable (ColumnScope.() -> Unit) =
    {
        Text(
            text = s,
            modifier = Modifier.padding(bottom = 3.dp),
            color = if (recTab.value == index) mainColor else Color(0xFF888888),
            style = TextStyle(
                fontSize = 17.sp,
                fontWeight = FontWeight.W500
            )
        )
    }
