/*
 * Back-arrow icon button that forwards each tap to the pressOnBack callback supplied at
 * construction.
 */
package com.qh.study.ui.screen.mine

import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable

class GiftCourseScreenBackIcon(val pressOnBack: () -> Unit) {
    @Composable
    operator fun invoke(){
        IconButton(
            onClick = { pressOnBack() }) {
            // With contentDescription set to null, accessibility services announce no label for
            // this icon.
            Icon(
                Icons.Filled.ArrowBack,
                contentDescription = null
            )
        }

    }

}
