/*
 * Lazy-list item that only renders MineCourse with the view model it was given.
 */
package com.qh.study.ui.screen.main

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.qh.study.ui.main.MainViewModel

/**
 * 课程信息
 */
internal class MineScreenCourseItem(
    private val viewModel: MainViewModel
) {

    @Composable
    fun LazyItemScope.Content() {
        MineCourse(viewModel)
    }
}
