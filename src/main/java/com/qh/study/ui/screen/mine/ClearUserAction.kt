package com.qh.study.ui.screen.mine

import com.qh.study.ui.user.UserViewModel

class ClearUserAction(
    private val viewModel: UserViewModel,
    private val pressOnBack: () -> Unit
) : () -> Unit {
    /**
     * pressOnBack is not called here; clearUser receives it wrapped in OnUserCleared.
     */
    override fun invoke() {
        viewModel.clearUser(OnUserCleared(pressOnBack))
    }
}
