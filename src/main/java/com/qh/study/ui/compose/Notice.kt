/*
 * Shows fixed notice text. Each public composable passes a heading and its prewritten lines to one
 * private layout, so the two blocks share spacing, sizes and colours and differ only in content.
 */
package com.qh.study.ui.compose

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * 购买须知 under a paid course's or combo's detail.
 */
@Composable
fun BuyNotice() {
    // The numbers are part of each string. The layout draws the lines in list order and adds no
    // numbering of its own.
    NoticeBlock(
        "购买须知",
        listOf(
            "1. 课程为虚拟商品，购买后不支持退款。",
            "2. 购买后可在「我的-课程」中查看和学习。",
            "3. 课程有效期内可反复观看。"
        )
    )
}

/**
 * 回答须知 under the reply input.
 */
@Composable
fun ReplyTips() {
    NoticeBlock(
        "回答须知",
        listOf(
            "1. 请围绕问题作答，内容真实有效。",
            "2. 回答被采纳后可获得提问者设置的积分。",
            "3. 禁止发布广告及违规内容。"
        )
    )
}

/**
 * Lays out a full-width column padded 15dp: the title at 16sp bold, a 10dp gap, then each line at
 * 13sp in lighter grey with 3dp above and below. An empty list leaves only the title and the gap.
 */
@Composable
private fun NoticeBlock(title: String, lines: List<String>) {
    Column(Modifier.fillMaxWidth().padding(15.dp)) {
        Text(text = title, style = TextStyle(fontSize = 16.sp, color = Color(0xFF333333), fontWeight = FontWeight.Bold))
        Spacer(Modifier.height(10.dp))
        lines.forEach {
            Text(text = it, style = TextStyle(fontSize = 13.sp, color = Color(0xFF999999)), modifier = Modifier.padding(vertical = 3.dp))
        }
    }
}
