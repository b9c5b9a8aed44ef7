/*
 * Registers the given Measurer as the design-info provider on whichever semantics receiver this
 * block is applied to.
 */
package com.qh.study.ui.screen.order

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.setDesignInfoProvider

class DesignInfoSemantics(private val measurer: Measurer) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semanticsReceiver: SemanticsPropertyReceiver) {
        semanticsReceiver.setDesignInfoProvider(measurer)
    }
}
