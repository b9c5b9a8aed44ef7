/*
 * Shows LoadingView as a lazy list item sized by fillParentMaxSize, so it fills the full width and
 * height of the list's viewport.
 */
package com.qh.study.ui.screen.main

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.qh.study.ui.compose.LoadingView

@Composable
fun LazyItemScope.HomeItem9() = LoadingView(Modifier.fillParentMaxSize())
