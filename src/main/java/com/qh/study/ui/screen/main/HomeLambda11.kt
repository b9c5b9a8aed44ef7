/*
 * Supplies a lazy-list item holding a fixed text label at 16sp in opaque dark grey, ARGB
 * 0xFF333333. The label is inset 15dp on the left and right; Content extends LazyItemScope, so it
 * runs only inside lazy list content.
 */
package com.qh.study.ui.screen.main

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

internal object HomeLambda11 {
    @Composable
    fun LazyItemScope.Content() {
        Text(
            text = "精品体系课",
            color = Color(0xFF333333),
            fontSize = 16.sp,
            modifier = Modifier.padding(horizontal = 15.dp)
        )
    }
}
