/*
 * Supplies the fixed count 2 through a call-style invoke operator.
 */
package com.qh.study.ui.screen.order

internal object OrderVipPageCount {
    internal operator fun invoke() = 2
}
