/*
 * Renders the Course at a given paging index through CourseItem.
 */
package com.qh.study.ui.screen.main

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.paging.compose.LazyPagingItems
import com.qh.study.model.Course
import com.qh.study.ui.compose.CourseItem

class FreePageCourseItem(
    private val lazyItems: LazyPagingItems<Course>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Reading by index lets paging load nearby pages; a null placeholder here throws.
        val course = lazyItems[index]!!
        CourseItem(course = course)
    }
}
