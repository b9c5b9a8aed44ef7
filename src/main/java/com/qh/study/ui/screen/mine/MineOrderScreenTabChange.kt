/*
 * Handles a tab switch on the order screen: it stores the selected index, passes the tab's status
 * to the view model, then refreshes the paged list.
 */
package com.qh.study.ui.screen.mine

import androidx.compose.runtime.MutableIntState
import androidx.paging.compose.LazyPagingItems

import com.qh.study.model.Order
import com.qh.study.ui.user.UserViewModel

private class MineOrderScreenTabChange(
    private val viewModel: UserViewModel,
    private val lazyItems: LazyPagingItems<Order>,
    private val tabState: MutableIntState
) : (Int, Int) -> Unit {
    override fun invoke(index: Int, status: Int) {
        tabState.intValue = index
        viewModel.setOrderState(status)
        // Refresh runs last, so the reload starts only after setOrderState has received the new
        // status.
        lazyItems.refresh()
    }
}
