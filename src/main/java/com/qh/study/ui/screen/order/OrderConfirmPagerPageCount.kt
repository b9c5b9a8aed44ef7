package com.qh.study.ui.screen.order

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

/**
 * Always reports two pages; nothing here reads any state.
 */
internal object OrderConfirmPagerPageCount : Lambda<Int>(0),
    Function0<Int> {
    override fun invoke(): Int {
        return 2
    }
}
