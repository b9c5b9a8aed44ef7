/*
 * Sets a Measurer as a composable's design-info provider. It is written as a function so it can be
 * passed wherever a semantics lambda is expected.
 */
package com.qh.study.ui.screen.download

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

class DesignInfoSetter(private val measurer: Measurer) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(properties: SemanticsPropertyReceiver) {
        properties.designInfoProvider = measurer
    }
}
