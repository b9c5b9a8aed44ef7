/*
 * Adds a blank 56 dp gap as one lazy list item; the LazyItemScope receiver means it can only be
 * called inside an item block.
 */
package com.qh.study.ui.screen.main

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun LazyItemScope.HomeItem4() {
    Spacer(Modifier.height(56.dp))
}
