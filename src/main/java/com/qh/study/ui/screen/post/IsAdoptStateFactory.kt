/*
 * Supplies a fresh adoption flag starting false, meaning no reply adopted yet.
 */
package com.qh.study.ui.screen.post

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object IsAdoptStateFactory : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> = mutableStateOf(false)
}
