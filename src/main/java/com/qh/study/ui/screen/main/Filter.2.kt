package com.qh.study.ui.screen.main

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.paging.compose.collectAsLazyPagingItems
import com.qh.study.ui.main.MainViewModel

/**
 * Shows a title bar, a horizontal row of child catalogs and the paged course list for the selected
 * catalog code.
 */
@Composable
fun FilterScreen(viewModel: MainViewModel, title: String, pressOnBack: () -> Unit) {
    val catalogList by viewModel.catalogChild.collectAsState(initial = emptyList())
    // Both flows start from initial values, so the first frame shows an empty tab row and no known
    // selection until they emit.
    val curId by viewModel.catalogCode.collectAsState(initial = "")
    val lazyItems = viewModel.courseList.collectAsLazyPagingItems()
    // Remembered so the same flag survives recompositions and changes made through courseItems
    // persist; it starts true.
    val isLoading = remember {
        mutableStateOf(true)
    }
    var counter = 0
    Scaffold(
        topBar = {
            Column {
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
                        IconButton(onClick = { pressOnBack() }) {
                            Icon(
                                Icons.Filled.ArrowBack,
                                contentDescription = ""
                            )
                        }
                    },
                    backgroundColor = Color.White,
                    elevation = 0.dp
                )

                // Keeps the catalog row 15.dp below the 40.dp title bar.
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
                                viewModel.setCatalogCode(it.catalogCode)
                            }
                        )
                    }
                }
            }
        },
        content = {
            LazyColumn {
                courseItems(lazyItems, isLoading, {
                    counter = it
                })
            }
        }
    )
}
