/*
 * Click handler that passes the edited nickname and avatar to the view model's updateUser,
 * together with a SaveUserAction callback that stores the User and goes back.
 */
package com.qh.study.ui.screen.mine

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.qh.study.model.User
import com.qh.study.ui.user.UserViewModel

internal class UpdateUserAction(
    private val viewModel: UserViewModel,
    private val nickname: MutableState<String>,
    private val avatar: MutableState<String>,
    private val pressOnBack: () -> Unit,
    private val user: State<User>
) : () -> Unit {
    override fun invoke() {
        // SaveUserAction reads the same states again when it runs, so a later edit would reach the
        // saved User.
        viewModel.updateUser(
            nickname.value,
            avatar.value,
            SaveUserAction(
                viewModel = viewModel,
                pressOnBack = pressOnBack,
                user = user,
                nickname = nickname,
                avatar = avatar
            )
        )
    }
}
