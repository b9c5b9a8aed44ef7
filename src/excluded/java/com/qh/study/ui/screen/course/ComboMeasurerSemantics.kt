/*
 * Supplies a semantics block that assigns the given ConstraintLayout Measurer to
 * designInfoProvider, exposing that layout's measurement information through the semantics tree.
 */
package com.qh.study.ui.screen.course

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

class ComboMeasurerSemantics(private val measurer: Measurer) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.designInfoProvider = measurer
    }
}
