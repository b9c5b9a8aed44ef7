/*
 * Click handler bound to one tab that forwards its index and status to the shared tab-change
 * callback.
 */
package com.qh.study.ui.screen.mine

private class MineOrderTabClick(
    private val changeTab: (Int, Int) -> Unit,
    private val index: Int,
    private val tab: OrderTab
) : () -> Unit {
    override fun invoke() {
        this.changeTab(this.index, this.tab.status)
    }
}
