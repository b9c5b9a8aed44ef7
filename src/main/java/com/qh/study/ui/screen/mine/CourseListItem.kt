/*
 * Renders one course row of a paged list by index, handing the loaded Course to MineCourseItems.
 */
package com.qh.study.ui.screen.mine

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.paging.compose.LazyPagingItems
import com.qh.study.model.Course

class CourseListItem(
        private val lazyItems: LazyPagingItems<Course>
) {

    @Suppress("UnusedReceiverParameter")
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The !! throws if the item at this index is still a placeholder that has not loaded.
        MineCourseItems(lazyItems[index]!!)
    }

}
