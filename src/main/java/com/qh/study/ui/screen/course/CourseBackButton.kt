/*
 * This is a back button that forwards each click to the caller's pressOnBack callback.
 */
package com.qh.study.ui.screen.course

import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable

@Composable
fun CourseBackButton(pressOnBack: () -> Unit) {
    IconButton(onClick = {
        pressOnBack()
    }) {
    }
}
