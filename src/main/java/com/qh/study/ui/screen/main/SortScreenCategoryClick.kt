/*
 * Builds a click callback that, when run, reads the current tab and catalog list and passes that
 * catalog's name with the item's code to selectFilter.
 */
package com.qh.study.ui.screen.main

import androidx.compose.runtime.State
import com.qh.study.model.Catalog
import com.qh.study.model.CatalogItem

fun SortScreenCategoryClick(
    selectFilter: (categoryName: String, filter: String) -> Unit,
    catalogTab: State<Int>,
    item: CatalogItem,
    catalogState: State<List<Catalog>>,
): () -> Unit = {
    selectFilter(
        catalogState.value[catalogTab.value].catalogName,
        item.catalogCode
    )
}
