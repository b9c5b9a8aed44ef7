/*
 * Renders the shared LoadingItem unchanged, taking no parameters and holding no state.
 */
package com.qh.study.ui.screen.mine

import androidx.compose.runtime.Composable
import com.qh.study.ui.compose.LoadingItem

@Composable
fun OrderLoadingItem() {
    LoadingItem()
}
