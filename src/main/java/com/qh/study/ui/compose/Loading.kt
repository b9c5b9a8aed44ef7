package com.qh.study.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * Content stays composed while loading, so its state is kept when the overlay goes away.
 */
@Composable
fun LoadingLayout(
    state:Boolean,
    content: @Composable() () ->Unit
){
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        // Content is emitted before the overlay because later Box children draw on top; reversing
        // the order would hide the spinner beneath the content.
        content()
        if (state){
            // Dimmed overlay with a centered spinner; the clickable row swallows touches to the content below
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .clickable(false) {}
                    .background(Color(0f, 0f, 0f, 0.4f)),
                contentAlignment = Alignment.TopStart) {
                // The Row fills the overlay, so its own arrangement centers the spinner even
                // though the Box aligns children to the top start.
                Row(modifier = Modifier.fillMaxSize().clickable {  }, verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Center) {
                    CircularProgressIndicator()
                }
            }
        }
    }
}

/**
 * A centered spinner filling the modifier's bounds; callers pass the size (full screen or viewport).
 */
@Composable
fun LoadingView(modifier: Modifier = Modifier) {
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        CircularProgressIndicator()
    }
}

/**
 * A small spinner as one list row, for a page being appended.
 */
@Composable
fun LoadingItem() {
    Row(modifier = Modifier.fillMaxWidth().padding(10.dp), horizontalArrangement = Arrangement.Center) {
        CircularProgressIndicator(modifier = Modifier.size(24.dp), strokeWidth = 2.dp)
    }
}
