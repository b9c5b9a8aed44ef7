/*
 * Returns a click callback that passes index to viewModel.setRecTab.
 */
package com.qh.study.ui.screen.main

import com.qh.study.ui.main.MainViewModel

fun PostTabClick(viewModel: MainViewModel, index: Int): () -> Unit = {
    viewModel.setRecTab(index)
}
