/*
 * A semantics lambda that sets the given ConstraintLayout Measurer as the design info provider on
 * the node it is applied to.
 */
package com.qh.study.ui.screen.course

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

class CourseConstraintLayoutSemantics(
    private val measurer: Measurer
)  : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(props: SemanticsPropertyReceiver) {
        props.designInfoProvider = measurer
    }
}
