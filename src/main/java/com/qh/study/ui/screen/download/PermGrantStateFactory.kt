/*
 * Supplies a new permission-granted flag as Compose state, starting false on each call.
 */
package com.qh.study.ui.screen.download

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal data object PermGrantStateFactory : Function0<MutableState<Boolean>> {
    override fun invoke(): MutableState<Boolean> = mutableStateOf(false)
}
