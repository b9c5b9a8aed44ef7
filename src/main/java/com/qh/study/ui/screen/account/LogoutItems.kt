/*
 * Compose pieces for the account-cancellation pages: title, back-icon and spacer slots, and two
 * LazyListScope extensions that each add a spacer item and one card item. The agreement card shows
 * the phone, a warning and a policy link, and moves on through selectConfirm. The code card holds
 * a code field whose text lives in the caller's MutableState, a send button, and a confirm button
 * that cancels the account with that text and then clears the stored user before finish runs.
 */
package com.qh.study.ui.screen.account

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBackIos
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.qh.study.ui.theme.mainColor
import com.qh.study.ui.user.UserViewModel

// The pieces of the account cancellation pages (Logout.kt). ComposableSingletonsLogoutKt holds
// each page's title and back icon (agreement, code and policy page), the lists' top spacer and
// the policy page's content.

internal val logoutAgreeTitle: @Composable () -> Unit = {
    Text("注销账户", style = MaterialTheme.typography.subtitle1, color = Color.Black)
}

/**
 * A top-level lambda is built once, so every use passes the same object as a slot.
 */
internal val logoutAgreeBackIcon: @Composable () -> Unit = {
    Icon(Icons.Filled.ArrowBackIos, "", modifier = Modifier.width(18.dp), tint = Color.Black)
}

/**
 * Has a LazyItemScope receiver, so it can be passed straight to item(content = ...).
 */
internal val logoutTopSpacer: @Composable LazyItemScope.() -> Unit = {
    Spacer(modifier = Modifier.height(10.dp))
}

internal val logoutConfirmTitle: @Composable () -> Unit = {
    Text("注销验证", style = MaterialTheme.typography.subtitle1, color = Color.Black)
}

internal val logoutConfirmBackIcon: @Composable () -> Unit = {
    Icon(Icons.Filled.ArrowBackIos, "", modifier = Modifier.width(18.dp), tint = Color.Black)
}

/**
 * Each title, icon and body below comes from ComposableSingletonsLogoutKt, not from the vals
 * above.
 */
@Composable
internal fun AgreeTitle() = ComposableSingletonsLogoutKt.agreeTitle()

@Composable
internal fun ConfirmTitle() = ComposableSingletonsLogoutKt.confirmTitle()

@Composable
internal fun PolicyTitle() = ComposableSingletonsLogoutKt.policyTitle()

/**
 * The icon is the click target; pressOnBack runs when it is tapped.
 */
@Composable
internal fun LogoutBackIcon(pressOnBack: () -> Unit) =
    IconButton(onClick = pressOnBack, content = ComposableSingletonsLogoutKt.agreeBackIcon)

/**
 * Empty PaddingValues, so the policy content gets no extra inset.
 */
@Composable
internal fun PolicyBody() = ComposableSingletonsLogoutKt.policyContent(PaddingValues())

/** The agreement page: what cancelling means for the account of this phone, the policy, agree. */
internal fun LazyListScope.logoutAgreeItems(phone: String, selectPolicy: () -> Unit, selectConfirm: () -> Unit) {
    // A spacer item comes first, then one item holding the whole card.
    item(content = ComposableSingletonsLogoutKt.topSpacer)
    item {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White)
                .padding(20.dp)
        ) {
            // The phone is shown as given; an empty string leaves a gap in the sentence.
            Text("将 $phone 所绑定的账号注销", style = TextStyle(color = Color(0xFF333333), fontSize = 16.sp))
            Spacer(modifier = Modifier.height(10.dp))
            Text(
                "注销后，该账号的个人资料、已购课程、优惠券和积分将被清除且无法恢复。",
                style = TextStyle(color = Color(0xFF666666), fontSize = 14.sp)
            )
            Spacer(modifier = Modifier.height(20.dp))
            // The label and the link sit in one row, centred on each other.
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text("请阅读", style = TextStyle(color = Color(0xFF666666), fontSize = 13.sp))
                // Only the bracketed title is clickable, and it calls selectPolicy.
                Text(
                    "《注销协议》",
                    modifier = Modifier.clickable(onClick = selectPolicy),
                    style = TextStyle(color = mainColor, fontSize = 13.sp)
                )
            }
            Spacer(modifier = Modifier.height(20.dp))
            // Agreeing only moves on; nothing is sent until the code page.
            Button(
                onClick = selectConfirm,
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(20.dp),
                colors = ButtonDefaults.buttonColors(backgroundColor = mainColor)
            ) { Text("同意并继续", color = Color.White) }
        }
    }
}

/**
 * The code page: a code sent to the phone (global/sms/logout), then user/logout with it. On
 * success the stored user is cleared and the flow is left.
 */
internal fun LazyListScope.logoutConfirmItems(
    phone: String,
    captchaState: MutableState<TextFieldValue>,
    viewModel: UserViewModel,
    finish: () -> Unit
) {
    item(content = ComposableSingletonsLogoutKt.topSpacer)
    // The card is one item, so the lazy list never splits it.
    item {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White)
                .padding(20.dp)
        ) {
            Text("验证码将发送至 $phone", style = TextStyle(color = Color(0xFF333333), fontSize = 15.sp))
            Spacer(modifier = Modifier.height(15.dp))
            // The field takes all the width the send button leaves.
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The field writes every edit back into captchaState, so the text outlives this
                // item and confirm reads its latest value.
                BasicTextField(
                    value = captchaState.value,
                    onValueChange = { captchaState.value = it },
                    singleLine = true,
                    textStyle = TextStyle(color = Color(0xFF333333), fontSize = 15.sp),
                    modifier = Modifier.weight(1f),
                    decorationBox = { innerTextField ->
                        Box {
                            // The hint shows only while the field is empty, and the Box draws the
                            // input above it.
                            if (captchaState.value.text.isEmpty()) {
                                Text("请输入验证码", style = TextStyle(color = Color(0xFF999999), fontSize = 15.sp))
                            }
                            innerTextField()
                        }
                    }
                )
                // The toast is raised only through the callback of sendLogoutSms, not on the tap
                // itself.
                TextButton(onClick = { viewModel.sendLogoutSms { viewModel.setToast("验证码已发送") } }) {
                    Text("获取验证码", color = mainColor)
                }
            }
            Spacer(modifier = Modifier.height(20.dp))
            // The typed text goes to userLogout as it is, even when empty; finish is not called
            // here but handed to clearUser from the callback of userLogout.
            Button(
                onClick = { viewModel.userLogout(captchaState.value.text) { viewModel.clearUser(finish) } },
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(20.dp),
                colors = ButtonDefaults.buttonColors(backgroundColor = mainColor)
            ) { Text("确认注销", color = Color.White) }
        }
    }
}
