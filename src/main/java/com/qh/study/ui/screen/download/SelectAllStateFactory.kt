/*
 * Supplies a new select-all flag as Compose state; each call returns a separate instance starting
 * false.
 */
package com.qh.study.ui.screen.download

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal data object SelectAllStateFactory : Function0<MutableState<Boolean>> {
    override fun invoke(): MutableState<Boolean> = mutableStateOf(false)
}
