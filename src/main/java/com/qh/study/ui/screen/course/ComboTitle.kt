/*
 * Composable toolbar title that shows the combo's name once a ComboDetail is present, with its
 * opacity tied to the collapsing toolbar's progress. Both the detail State and the scaffold state
 * are read during composition.
 */
package com.qh.study.ui.screen.course

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.qh.study.model.ComboDetail
import com.qh.study.ui.compose.toolbar.CollapsingToolbarScaffoldState

internal class ComboTitle(
    private val comboDetail: State<ComboDetail?>,
    private val state: CollapsingToolbarScaffoldState
    ) : @Composable () -> Unit {
    /**
     * Opacity is computed as 1 minus the toolbar progress, so progress 0.25 gives alpha 0.75 and
     * progress 1 gives alpha 0.
     */
    @Composable
    override fun invoke() {
        // Nothing is drawn while the detail is null; otherwise the name is kept to one ellipsized
        // line with 30 dp of end padding.
        comboDetail.value?.let { cd ->
            // Title fades in as the toolbar collapses
            Text(cd.combo.comboName,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                modifier = Modifier
                    .padding(end = 30.dp)
                    .alpha(1 - state.toolbarState.progress),
                fontSize = 16.sp,
                color = Color.Black)
        }
    }
}
