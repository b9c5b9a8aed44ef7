/*
 * Shows the shared LoadingView as one lazy-list item of the course list.
 */
package com.qh.study.ui.screen.mine

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.qh.study.ui.compose.LoadingView

internal object CourseListLoadingView {
  @Composable
  fun invoke(
    scope: LazyItemScope,
  ) {
    // fillParentMaxSize exists only inside LazyItemScope, so with(scope) lets the view fill the
    // whole list viewport.
    LoadingView(with(scope) { Modifier.fillParentMaxSize() })
  }
}
