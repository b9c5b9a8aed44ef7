/*
 * Builds a callback that stores a User with the current phone and the edited nickname and avatar,
 * then calls pressOnBack.
 */
package com.qh.study.ui.screen.mine

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.qh.study.model.User
import com.qh.study.ui.user.UserViewModel

/**
 * All three values are read when the returned lambda runs, not when it is built.
 */
@Suppress("FunctionName")
internal fun SaveUserAction(
    viewModel: UserViewModel,
    pressOnBack: () -> Unit,
    user: State<User>,
    nickname: MutableState<String>,
    avatar: MutableState<String>
): () -> Unit = {
    viewModel.setUser(
        User(
            user.value.phone,
            nickname.value,
            avatar.value
        )
    )
    pressOnBack()
}
