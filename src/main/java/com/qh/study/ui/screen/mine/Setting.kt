/*
 * Builds the settings screen as a Scaffold: a top bar with a back button, a LazyColumn of entries
 * produced by SettingLazyContent, and a logout button in the bottom bar. Account and About
 * navigation are passed as callbacks into the list content. Logout goes through a ClearUserAction
 * built from the view model and pressOnBack.
 */
package com.qh.study.ui.screen.mine

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.qh.study.ui.user.UserViewModel

/**
 * 设置: 账户与安全, 用户协议, 隐私政策 and 关于我们, with 退出登录 below. Logging out clears the
 * token, the phone and the stored user, then leaves.
 */
@Composable
fun SettingScreen(
    viewModel: UserViewModel,
    pressOnAbout: () -> Unit,
    pressOnAccount: () -> Unit,
    pressOnBack: () -> Unit
) {
    // LocalContext is a composition local, so it is read here during composition. It is then
    // handed to SettingLazyContent, whose list-building code runs outside the composable body.
    val context = LocalContext.current
    // The bottom bar uses navigationBarsPadding, so logout stays pinned above the system
    // navigation bar while the list scrolls. Its ClearUserAction is remembered with pressOnBack as
    // the only key, so it is rebuilt just when that callback changes.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { SettingTitle() },
                modifier = Modifier
                    .statusBarsPadding()
                    .height(40.dp),
                navigationIcon = {
                    IconButton(onClick = pressOnBack) {
                        SettingBackIcon()
                    }
                },
                backgroundColor = Color.White,
                elevation = 0.dp
            )
        },
        bottomBar = {
            TextButton(
                onClick = remember(pressOnBack) { ClearUserAction(viewModel, pressOnBack) },
                modifier = Modifier
                    .fillMaxWidth()
                    .navigationBarsPadding()
                    .height(50.dp)
            ) {
                Text("退出登录", color = Color(0xFF2B333B))
            }
        }
    ) { paddingValues ->
        LazyColumn(
            modifier = Modifier.padding(paddingValues),
            content = SettingLazyContent(pressOnAccount, context, pressOnAbout)
        )
    }
}
