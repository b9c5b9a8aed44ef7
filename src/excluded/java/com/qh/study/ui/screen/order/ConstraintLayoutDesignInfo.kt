/*
 * A semantics lambda that registers the given Measurer as the node's design-info provider,
 * exposing ConstraintLayout measurements to design tooling.
 */
package com.qh.study.ui.screen.order

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.setDesignInfoProvider

class ConstraintLayoutDesignInfo(private val measurer: Measurer) :
    (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.setDesignInfoProvider(measurer)
    }
}
