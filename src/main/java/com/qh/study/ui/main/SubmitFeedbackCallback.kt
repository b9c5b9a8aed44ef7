/*
 * Passes each Int value unchanged to the wrapped callback.
 */
package com.qh.study.ui.main

internal class SubmitFeedbackCallback(private val callback: (Int) -> Unit) : (Int) -> Unit {
    override fun invoke(value: Int) {
        callback(value)
    }
}
