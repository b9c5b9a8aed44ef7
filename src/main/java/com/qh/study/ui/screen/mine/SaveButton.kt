/*
 * Shows a save icon button inside a row. A tap hands the edited nickname and avatar to
 * UpdateUserAction, which passes them on to the view model.
 */
package com.qh.study.ui.screen.mine

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Save
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.qh.study.model.User
import com.qh.study.ui.user.UserViewModel

@Composable
internal fun RowScope.SaveButton(
    viewModel: UserViewModel,
    nickname: MutableState<String>,
    avatar: MutableState<String>,
    pressOnBack: () -> Unit,
    user: State<User>
) {
    // Unlike BackButton, this action is not remembered, so every recomposition builds a new one.
    // It reads the states only when tapped, so the latest edits are sent.
    IconButton(
        onClick = UpdateUserAction(
            viewModel = viewModel,
            nickname = nickname,
            avatar = avatar,
            pressOnBack = pressOnBack,
            user = user
        ),
        content = { Icon(Icons.Outlined.Save, null) }
    )
}
