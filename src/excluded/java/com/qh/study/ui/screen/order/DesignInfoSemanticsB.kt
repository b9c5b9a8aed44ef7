/*
 * Attaches the given Measurer to a semantics node as its designInfoProvider, the same way
 * DesignInfoSemanticsA does.
 */
package com.qh.study.ui.screen.order

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.DesignInfoProvider
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

class DesignInfoSemanticsB(
    val measurer: Measurer,
) : Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        // The cast fails with ClassCastException for a measurer that is not a DesignInfoProvider.
        receiver.designInfoProvider = measurer as DesignInfoProvider
    }
}
