/*
 * A constraint lambda that places an element 10dp after the icon in edit mode, or else 10dp from
 * the parent's start, centred vertically.
 */
package com.qh.study.ui.screen.download

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class IconStartConstraint(private val icon: ConstrainedLayoutReference, private val isEdit: MutableState<Boolean>) :
    (ConstrainScope) -> Unit {
    override fun invoke(it: ConstrainScope) {
        // Reads the edit flag each time it is invoked.
        it.start.linkTo(if (isEdit.value) icon.end else it.parent.start, margin = 10.dp)
        it.centerVerticallyTo(it.parent)
    }
}
