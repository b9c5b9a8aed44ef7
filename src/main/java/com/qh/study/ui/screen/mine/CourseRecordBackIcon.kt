/*
 * Draws a black back-arrow icon, 18 dp wide, as a single composable invoke on an object, for the
 * course record header.
 */
package com.qh.study.ui.screen.mine

import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBackIos
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

internal object CourseRecordBackIcon {
  @Composable
  fun invoke() {
    // The tint draws the vector in plain black, ignoring the surrounding content colour.
    Icon(imageVector = Icons.Filled.ArrowBackIos, contentDescription = "", modifier = Modifier
      .width(18.dp), tint = Color.Black)
  }
}
