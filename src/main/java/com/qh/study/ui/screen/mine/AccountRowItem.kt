/*
 * Draws the account settings row: a full-width, 50 dp tall clickable ConstraintLayout filled by
 * AccountRowLayoutContent, followed by a light grey divider inset 15 dp from the start. Clicks go
 * through a remembered SelectAccountAction to the selectAccount callback.
 */
package com.qh.study.ui.screen.mine

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout

class AccountRowItem(
    private val selectAccount: () -> Unit
) {

    @Composable
    operator fun invoke(lazyItemScope: LazyItemScope) {
        val modifier = Modifier
            .fillMaxWidth()
            .height(50.dp)
        // Keyed on selectAccount, so the wrapper is rebuilt only when the callback changes and
        // clickable sees the same lambda across recompositions.
        val selectAction = remember(selectAccount) { SelectAccountAction(selectAccount) }
        val constraintModifier = modifier.clickable(
            onClick = selectAction
        )
        ConstraintLayout(modifier = constraintModifier) {
            AccountRowLayoutContent(this, 0, {})()
        }
        val color = Color(0xFFF5F5F5)
        Divider(
            color = color,
            modifier = Modifier.padding(start = 15.dp),
        )
    }

}
