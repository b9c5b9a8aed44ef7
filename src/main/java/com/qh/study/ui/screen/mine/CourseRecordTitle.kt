/*
 * Shows the course record screen's fixed title text in black.
 */
package com.qh.study.ui.screen.mine

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

internal object CourseRecordTitle {
  @Composable
  fun invoke() {
    // Colour is forced to black instead of the theme's content colour, while size and weight come
    // from subtitle1.
    Text(text = "开课记录", color = Color.Black, style = MaterialTheme.typography.subtitle1)
  }
}
