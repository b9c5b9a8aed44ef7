/*
 * Renders one gift-course log entry in a lazy list by passing it to GiftCourseItems.
 */
package com.qh.study.ui.screen.mine

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.qh.study.model.CourseLog

internal object GiftCourseListItem {
  @Composable
  fun invoke(
    scope: LazyItemScope,
    log: CourseLog?,
  ) {
    // log must not be null here, because !! throws NullPointerException otherwise.
    GiftCourseItems(log!!)
  }
}
