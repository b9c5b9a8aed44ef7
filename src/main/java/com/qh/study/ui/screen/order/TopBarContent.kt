/*
 * Draws the confirmation screen's flat white top app bar, with a title and a back button that
 * calls pressOnBack.
 */
package com.qh.study.ui.screen.order

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.IconButton
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * Implements a composable function type, so callers can use an instance like a composable lambda.
 */
internal data class TopBarContent(
    private val pressOnBack: () -> Unit
): @Composable (() -> Unit) {

    @Composable
    override fun invoke() {
        // statusBarsPadding comes before height, so the bar is 40dp tall below the status-bar
        // inset; zero elevation removes the shadow.
        TopAppBar(
            title = {
                confirmBuyTitle()
            },
            modifier = Modifier
                .statusBarsPadding()
                .height(40.dp),
            navigationIcon = {
                IconButton(
                    onClick = pressOnBack,
                    content = {
                        backIcon()
                    }
                )
            },
            backgroundColor = Color.White,
            elevation = 0.dp
        )
    }
}
