/*
 * Places the account row's title text at the start and a 15 dp forward-arrow icon at the end of an
 * enclosing ConstraintLayout, both vertically centred. It must run inside that layout's content
 * lambda, since every constraint is attached through the held ConstraintLayoutScope.
 */
package com.qh.study.ui.screen.mine

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowForwardIos
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope

/**
 * Content of the account row's ConstraintLayout; the enclosing ConstraintLayout measures again when
 * its helpers change, so onHelpersChanged is not needed here.
 */
class AccountRowLayoutContent(
    private val layoutScope: ConstraintLayoutScope,
    private val changed: Int,
    private val onHelpersChanged: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        // Clears references made by a previous composition so createRefs below starts from a fresh
        // set each time this runs.
        layoutScope.reset()
        val refs = layoutScope.createRefs()
        val title = refs.component1()
        val arrow = refs.component2()
        val color: Color = Color(0xFF2B333B)
        Text(
            text = "账户与安全",
            modifier = with(layoutScope) {
                Modifier.constrainAs(title, TitleStartConstraint)
            },
            color = color
        )
        Icon(
            imageVector = Icons.Filled.ArrowForwardIos,
            contentDescription = "",
            modifier = with(layoutScope) {
                // Fixed 15 by 15 dp box, pinned by ArrowEndConstraint to the parent end.
                Modifier
                    .width(15f.dp)
                    .height(15f.dp)
                    .constrainAs(arrow, ArrowEndConstraint)
            },
            tint = Color(0xFFB7BBC0)
        )
    }
}
