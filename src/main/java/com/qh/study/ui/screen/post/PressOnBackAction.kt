/*
 * Forwards each call to the back-navigation lambda it wraps.
 */
package com.qh.study.ui.screen.post

internal class PressOnBackAction(private val pressOnBack: () -> Unit) : () -> Unit {
    override fun invoke() = pressOnBack()
}
