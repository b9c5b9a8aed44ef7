/*
 * Pairs each coupon filter tab's title string resource with a numeric status code.
 */
package com.qh.study.ui.screen.mine

import com.qh.study.R

enum class CouponTab(val title: Int, val status: Int) {
    All(R.string.tab_all, 200),
    UNUSED(R.string.tab_unused, 1),
    USED(R.string.tab_used, 2),
    EXPIRED(R.string.tab_expired, -2)

}
