/*
 * Shows a title bar with a back button above a tappable row of catalog entries, and a paged course
 * list below them. FilterScreen collects three streams from MainViewModel: the catalog children
 * for the row, the current catalog code for highlighting, and the paged courses for the list. A
 * tap sends its code through setCatalogCode. The list body comes from FilterLazyListContent, which
 * is given the paging items along with a remembered loading flag and refresh counter.
 */
package com.qh.study.ui.screen.main

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.qh.study.ui.compose.BlankItem
import com.qh.study.ui.compose.LoadingItem
import com.qh.study.ui.compose.LoadingView
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.paging.compose.collectAsLazyPagingItems
import com.qh.study.ui.main.MainViewModel
import kotlin.jvm.internal.Ref

/**
 * Points at ComposableSingletonsFilterKt.backIcon, the same content that FilterScreen passes to
 * its navigation IconButton.
 */
internal val filterBackIcon: @Composable () -> Unit = ComposableSingletonsFilterKt.backIcon

/**
 * Item contents are written as LazyItemScope extensions so they can be handed straight to a lazy
 * list's item call; this one adds a 10dp horizontal gap.
 */
internal val filterRowSpacer: @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.width(10.dp))
}

internal val filterBlankItem: @Composable LazyItemScope.() -> Unit = {
    BlankItem()
}

internal val filterBottomSpacer: @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.height(56.dp))
}

/**
 * fillParentMaxSize sizes the item to the lazy list's own viewport, so the loading view covers the
 * whole visible list rather than a single row.
 */
internal val filterLoadingView: @Composable LazyItemScope.() -> Unit = {
    LoadingView(modifier = Modifier.fillParentMaxSize())
}

internal val filterLoadingItem: @Composable LazyItemScope.() -> Unit = {
    LoadingItem()
}

@Composable
fun FilterScreen(viewModel: MainViewModel, title: String, pressOnBack: () -> Unit) {
    // Starts from an empty list, so the catalog row draws nothing until catalogChild first emits.
    val catalogList by viewModel.catalogChild.collectAsState(initial = emptyList())
    val curId by viewModel.catalogCode.collectAsState(initial = "")
    val lazyItems = viewModel.courseList.collectAsLazyPagingItems()
    // Remembered so the same flag survives recompositions and changes made through FilterLazyListContent
    // persist; it starts true.
    val isLoading = remember {
        mutableStateOf(true)
    }
    // Remembered, so the count of finished refreshes survives recomposition.
    val counter = remember { Ref.IntRef() }
    Scaffold(
        topBar = {
            Column {
                // statusBarsPadding comes before height, so the 40dp applies to the bar inside the
                // status-bar inset, and the total height grows by that inset.
                TopAppBar(
                    title = {
                        Text(
                            text = title,
                            color = Color.Black,
                            style = MaterialTheme.typography.subtitle1
                        )
                    },
                    modifier = Modifier
                        .statusBarsPadding()
                        .height(40.dp),
                    navigationIcon = {
                        IconButton(onClick = { pressOnBack() }, content = ComposableSingletonsFilterKt.backIcon)
                    },
                    backgroundColor = Color.White,
                    elevation = 0.dp
                )

                Spacer(modifier = Modifier.height(15.dp))
                LazyRow(
                    Modifier
                        .fillMaxWidth()
                        .height(30.dp)
                ) {
                    items(catalogList) {
                        Text(
                            text = it.catalogName,
                            color = if (it.catalogCode == curId) Color.Black else Color.Gray,
                            modifier = Modifier.clickable {
                                // This only asks the view model to change the code; the highlight
                                // moves once catalogCode emits the new value and curId recomposes
                                // the row.
                                viewModel.setCatalogCode(it.catalogCode)
                            }
                        )
                    }
                }
            }
        },
        content = {
            LazyColumn(content = FilterLazyListContent(lazyItems, isLoading, counter))
        }
    )
}
