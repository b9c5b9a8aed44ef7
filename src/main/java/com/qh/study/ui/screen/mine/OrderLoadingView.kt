/*
 * Shows the shared loading view as a lazy list item that fills the list's viewport.
 */
package com.qh.study.ui.screen.mine

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.qh.study.ui.compose.LoadingView

@Composable
fun LazyItemScope.OrderLoadingView() {
    LoadingView(modifier = Modifier.fillParentMaxSize())
}
