/*
 * Sets the given Measurer as the designInfoProvider semantics property on whatever semantics
 * receiver this function is applied to.
 */
package com.qh.study.ui.screen.order

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

class WechatLayoutSemantics(private val measurer: Measurer) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver){
        semantics.designInfoProvider = measurer
    }
}
