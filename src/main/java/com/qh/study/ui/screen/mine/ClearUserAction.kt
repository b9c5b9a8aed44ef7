package com.qh.study.ui.screen.mine

import com.qh.study.ui.user.UserViewModel

class ClearUserAction(
    private val viewModel: UserViewModel,
    private val pressOnBack: () -> Unit
) : () -> Unit {
    /**
     * pressOnBack is not called here; clearUser receives it wrapped in PressOnBackAction.
     */
    override fun invoke() {
        viewModel.clearUser(PressOnBackAction(pressOnBack))
    }
}
