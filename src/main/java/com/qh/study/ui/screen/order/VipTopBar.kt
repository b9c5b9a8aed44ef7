/*
 * Draws a flat white 40dp top app bar with the confirm-purchase title and a back icon. Tapping the
 * icon calls the pressOnBack lambda passed in.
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

internal class VipTopBar(
    private val pressOnBack: () -> Unit
) {

    @Composable
    operator fun invoke() {
        // elevation 0dp removes the bar's shadow so it sits flush on the white content.
        TopAppBar(
            title = {
                confirmBuyTitle()
            },
            modifier = Modifier
                .statusBarsPadding()
                .height(40.dp),
            navigationIcon = {
                IconButton(
                    onClick = { pressOnBack() },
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
