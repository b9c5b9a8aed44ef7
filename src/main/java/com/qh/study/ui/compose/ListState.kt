package com.qh.study.ui.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.qh.study.ui.theme.mainColor

/**
 * A failed load: the message and a retry button. The modifier sizes it (a list row or the viewport).
 */
@Composable
fun ErrorItem(message: String, modifier: Modifier = Modifier, onRetry: () -> Unit) {
    Column(
        modifier = modifier.padding(10.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = message,
            maxLines = 2,
            textAlign = TextAlign.Center,
            style = TextStyle(fontSize = 14.sp, color = Color(0xFF999999))
        )
        Spacer(Modifier.height(10.dp))
        OutlinedButton(onClick = onRetry) {
            Text(text = "重试", color = mainColor)
        }
    }
}

/**
 * The row for a list with nothing in it.
 */
@Composable
fun BlankItem() {
    Column(Modifier.fillMaxWidth().padding(30.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        Text(text = "暂无数据", style = TextStyle(fontSize = 14.sp, color = Color(0xFF999999)))
    }
}

/**
 * The row for a list that loaded and came back empty.
 */
@Composable
fun EmptyItem() {
    Column(Modifier.fillMaxWidth().padding(30.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        Text(text = "暂无内容", style = TextStyle(fontSize = 14.sp, color = Color(0xFF999999)))
    }
}

/**
 * The row at the end of a list while its next page loads.
 */
@Composable
fun LoadMoreItem() {
    Row(
        modifier = Modifier.fillMaxWidth().padding(10.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        CircularProgressIndicator(modifier = Modifier.size(16.dp), strokeWidth = 2.dp)
        Spacer(Modifier.width(8.dp))
        Text(text = "正在加载...", style = TextStyle(fontSize = 14.sp, color = Color(0xFF999999)))
    }
}
