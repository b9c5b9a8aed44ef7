/*
 * Supplies a lazy-list item holding a 15dp vertical Spacer, the same gap as HomeLambda1; Content
 * extends LazyItemScope, so it runs only in lazy lists.
 */
package com.qh.study.ui.screen.main

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object HomeLambda13 {
    @Composable
    fun LazyItemScope.Content() {
        Spacer(Modifier.height(15.dp))
    }
}
