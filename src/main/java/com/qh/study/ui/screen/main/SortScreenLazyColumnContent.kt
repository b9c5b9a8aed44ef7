/*
 * Adds one clickable row per top-level catalog to a lazy list, forming the category column beside
 * the children column. Tapping a row stores its index as the catalog tab in the view model and
 * passes that catalog's children on. The row whose index equals the current tab value is drawn in
 * mainColor with a small bar at its start edge. Because catalogTab is read during composition, a
 * change to it restyles the rows.
 */
package com.qh.study.ui.screen.main

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.qh.study.model.Catalog
import com.qh.study.ui.main.MainViewModel
import com.qh.study.ui.theme.mainColor

fun LazyListScope.SortScreenLazyColumnContent(
    catalogState: State<List<Catalog>>,
    viewModel: MainViewModel,
    catalogTab: State<Int>
) {
    // Each catalog becomes a separate item with no key, so items are identified by position; an
    // empty list adds no rows.
    catalogState.value.forEachIndexed { index, catalog ->
        item {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(50.dp)
                    .padding(end = 10.dp)
                    .clickable {
                        // Selection is tracked by list index; the catalog's children then fill
                        // the right column.
                        viewModel.setCatalogTab(index)
                        // For example, tapping the third row sets the tab to 2, so on
                        // recomposition that row turns mainColor and gets the bar.
                        viewModel.changeCatalogChild(catalog.children)
                    },
                contentAlignment = Alignment.TopStart
            ) {
                // Long names are cut to one line with an ellipsis, and the 15dp start padding
                // leaves room for the indicator bar at the same edge.
                Text(
                    text = catalog.catalogName,
                    modifier = Modifier
                        .padding(start = 15.dp)
                        .align(Alignment.CenterStart),
                    color = if (index == catalogTab.value) mainColor else Color(0xFF707378),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )

                // Indicator bar for the selected catalog
                if (index == catalogTab.value) {
                    // The bar is 3dp wide and 10dp tall, centred vertically at the start edge; its
                    // 1.5dp corner radius is half its width, so the ends are fully rounded.
                    Box(
                        modifier = Modifier
                            .height(10.dp)
                            .width(3.dp)
                            .align(Alignment.CenterStart)
                            .background(
                                color = mainColor,
                                shape = RoundedCornerShape(1.5.dp)
                            )
                    )
                }
            }
        }
    }
}
