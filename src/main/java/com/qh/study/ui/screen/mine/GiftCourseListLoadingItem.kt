/*
 * Renders one lazy-list row of the gift course list by handing off entirely to the shared
 * LoadingItem composable.
 */
package com.qh.study.ui.screen.mine

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.qh.study.ui.compose.LoadingItem

internal object GiftCourseListLoadingItem {
  @Composable
  fun invoke(
    scope: LazyItemScope,
  ) {
    LoadingItem()
  }
}
