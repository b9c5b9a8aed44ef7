/*
 * Shared callback that does nothing, passed where no follow-up is needed.
 */
package com.qh.study.ui.screen.post

internal object NoOpAction : () -> Unit {
    override fun invoke() {
    }
}
