/*
 * Renders one lazy-list item of the course list by handing off entirely to the shared BlankItem
 * composable.
 */
package com.qh.study.ui.screen.mine

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.qh.study.ui.compose.BlankItem

internal object CourseListBlankItem {
  @Composable
  fun invoke(
    scope: LazyItemScope,
  ) {
    BlankItem()
  }
}
