/*
 * Places the shared LoadingItem as a single entry inside a lazy list's item block.
 */
package com.qh.study.ui.screen.main

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.qh.study.ui.compose.LoadingItem

@Composable
fun LazyItemScope.HomeItem2() = LoadingItem()
