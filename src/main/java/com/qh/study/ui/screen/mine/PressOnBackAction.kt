/*
 * Wraps a callback as a function object that forwards each call.
 */
package com.qh.study.ui.screen.mine

internal class PressOnBackAction(private val pressOnBack: () -> Unit) : () -> Unit {
    override fun invoke() {
        pressOnBack()
    }
}
