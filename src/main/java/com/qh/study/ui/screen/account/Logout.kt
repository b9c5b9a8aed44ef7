/*
 * Builds the three Compose screens of the account-deletion flow: an agreement page, a captcha
 * confirmation page and a policy page. Each screen is a Scaffold with a 40dp white, flat TopAppBar
 * whose back icon calls pressOnBack. The lazy list or body below the bar supplies the content. The
 * agreement page passes selectPolicy and selectConfirm to its list, so the caller decides where
 * those taps navigate.
 */
package com.qh.study.ui.screen.account

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Scaffold
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import com.qh.study.ui.user.UserViewModel

/**
 * 注销账户协议确认页
 */
@Composable
fun LogoutAgreeScreen(
    viewModel: UserViewModel,
    selectConfirm: () -> Unit,
    selectPolicy: () -> Unit,
    pressOnBack: () -> Unit
) {
    // collectAsState shows its initial value until the phone flow emits, then recomposes the list
    // with the real number.
    val phone by viewModel.phone.collectAsState(initial = "")
    Scaffold(
        topBar = {
            Column {
                TopAppBar(
                    title = { AgreeTitle() },
                    modifier = Modifier
                        .statusBarsPadding()
                        .height(40.dp),
                    navigationIcon = { LogoutBackIcon(pressOnBack) },
                    backgroundColor = Color.White,
                    elevation = 0.dp
                )
            }
        },
        backgroundColor = Color(0xFFF9FAFC)
    ) { paddingValues ->
        LazyColumn { logoutAgreeItems(phone, selectPolicy, selectConfirm) }
    }
}

/** 注销账户验证码确认页 */
@Composable
fun LogoutConfirmScreen(
    viewModel: UserViewModel,
    finish: () -> Unit,
    pressOnBack: () -> Unit
) {
    val phone by viewModel.phone.collectAsState(initial = "")
    // The captcha input lives in remember, so typed text survives recomposition but is lost when
    // the screen leaves composition. The MutableState itself is passed on so the list can both
    // read and update it.
    val captchaState = remember { mutableStateOf(TextFieldValue()) }

    Scaffold(
        topBar = {
            Column {
                TopAppBar(
                    title = { ConfirmTitle() },
                    modifier = Modifier
                        .statusBarsPadding()
                        .height(40.dp),
                    navigationIcon = { LogoutBackIcon(pressOnBack) },
                    backgroundColor = Color.White,
                    elevation = 0.dp
                )
            }
        },
        backgroundColor = Color(0xFFF9FAFC)
    ) { paddingValues ->
        LazyColumn {
            // The list receives the view model and finish so that it, not this screen, acts on the
            // entered captcha and closes the flow.
            logoutConfirmItems(
                phone, captchaState,
                viewModel, finish
            )
        }
    }
}

/**
 * Takes only a back callback. Its top bar is not wrapped in a Column, and the Scaffold keeps the
 * default background.
 */
@Composable
fun LogoutPolicyScreen(
    pressOnBack: () -> Unit) {
    Scaffold(
        topBar = {
            TopAppBar(
                title = { PolicyTitle() },
                modifier = Modifier
                    .statusBarsPadding()
                    .height(40.dp),
                navigationIcon = { LogoutBackIcon(pressOnBack) },
                backgroundColor = Color.White,
                elevation = 0.dp
            )
        },
    ) { paddingValues ->
        PolicyBody()
    }
}
