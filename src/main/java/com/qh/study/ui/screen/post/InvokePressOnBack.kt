/*
 * Wraps a back-press callback as a plain function object that forwards each call.
 */
package com.qh.study.ui.screen.post

internal class InvokePressOnBack(private val pressOnBackCallback: () -> Unit) : () -> Unit {

    override fun invoke() {
        pressOnBackCallback()
    }
}
