/*
 * Used as a semantics block, it stores the given Measurer in the receiver's designInfoProvider,
 * letting design tooling query the ConstraintLayout's layout info.
 */
package com.qh.study.ui.screen.mine

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

class AgreementDesignInfo(
    private val measurer: Measurer
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semanticsPropertyReceiver: SemanticsPropertyReceiver) {
        with(semanticsPropertyReceiver) {
            designInfoProvider = measurer
        }
    }
}
