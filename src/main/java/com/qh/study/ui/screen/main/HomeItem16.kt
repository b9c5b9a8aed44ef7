/*
 * Adds a blank 60 dp gap as one lazy list item; it draws nothing, and the height alone sets the
 * spacing.
 */
package com.qh.study.ui.screen.main

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun LazyItemScope.HomeItem16() {
    Spacer(Modifier.height(60.dp))
}
