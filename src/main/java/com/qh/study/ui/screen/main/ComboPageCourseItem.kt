/*
 * Renders the Combo at a given paging index through ComboItem.
 */
package com.qh.study.ui.screen.main

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.paging.compose.LazyPagingItems
import com.qh.study.model.Combo
import com.qh.study.ui.compose.ComboItem

class ComboPageCourseItem(
    private val lazyItems: LazyPagingItems<Combo>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Reading by index lets paging load nearby pages; a null placeholder here throws.
        val combo = lazyItems[index]!!
        ComboItem(combo = combo)
    }
}
