/*
 * Wraps a back callback as a function object that forwards each invocation straight to it.
 */
package com.qh.study.ui.screen.course

internal class ComboBackAction(private val pressOnBack: () -> Unit) : () -> Unit {
    override fun invoke() {
        pressOnBack()
    }
}
