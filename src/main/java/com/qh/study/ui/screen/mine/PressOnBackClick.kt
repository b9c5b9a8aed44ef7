/*
 * Click action that only forwards to the pressOnBack callback.
 */
package com.qh.study.ui.screen.mine

// 动作: 点击返回
internal class PressOnBackClick(
    private val pressOnBack: () -> Unit,
) : () -> Unit {
    override operator fun invoke() {
        pressOnBack()
    }
}
