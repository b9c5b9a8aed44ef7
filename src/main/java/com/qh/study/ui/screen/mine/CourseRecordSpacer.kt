/*
 * Inserts a fixed 5 dp vertical gap as one lazy-list item on the course record screen.
 */
package com.qh.study.ui.screen.mine

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object CourseRecordSpacer {
  @Composable
  fun invoke(
    scope: LazyItemScope,
  ) {
    // Only a height is given, so the spacer adds purely vertical space between neighbouring items.
    Spacer(modifier = Modifier.height(5.dp))
  }
}
