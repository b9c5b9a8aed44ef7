/*
 * Function object whose invoke just forwards to the wrapped selectAccount callback.
 */
package com.qh.study.ui.screen.mine

class SelectAccountAction(
    private val selectAccount: () -> Unit
) : () -> Unit {
    override fun invoke() {
        selectAccount()
    }
}
