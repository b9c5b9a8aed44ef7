/*
 * Pager page-count provider that always returns 2.
 */
package com.qh.study.ui.screen.order

internal object OrderConfirmPagerPageCount : () -> Int {
    override fun invoke(): Int {
        return 2
    }
}
