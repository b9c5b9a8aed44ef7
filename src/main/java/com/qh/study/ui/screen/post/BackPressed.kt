/*
 * A no-argument callable that forwards each invocation to pressOnBack.
 */
package com.qh.study.ui.screen.post

class BackPressed(
    private val pressOnBack: () -> Unit
) : () -> Unit {
    override fun invoke() {
        pressOnBack()
    }
}
