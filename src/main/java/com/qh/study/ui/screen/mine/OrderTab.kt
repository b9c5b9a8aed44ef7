/*
 * Defines the order list tabs, each pairing a string resource title with an integer status value.
 */
package com.qh.study.ui.screen.mine

import com.qh.study.R

enum class OrderTab(val title: Int, val status: Int) {
    All(R.string.tab_all, 200),
    UNPAID(R.string.tab_unpaid, 0),
    DONE(R.string.tab_done, 1),
    EXPIRED(R.string.tab_expired, -2)
}
