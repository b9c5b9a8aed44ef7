/*
 * Function object that forwards every invocation to the wrapped selectAbout callback.
 */
package com.qh.study.ui.screen.mine

class SelectAboutClick(private val selectAbout: () -> Unit) : () -> Unit {
    override fun invoke() {
        selectAbout()
    }

}
