/*
 * Shows the password login screen: a white top bar, a phone field, a masked password field, a
 * login button and a forgot-password link. The phone and password live in MutableState holders
 * created here. The fields write into them, and the clear icon, PassViewToggle and
 * LoginClickAction receive the holders themselves, so each reads whatever is current. The button
 * colour is recomputed from those values on each recomposition. Leaving the screen goes through
 * the callbacks: selectFindPass gets the typed phone, and pressOnBack is passed to the navigation
 * icon, the actions and LoginClickAction.
 */
package com.qh.study.ui.screen.login

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.qh.study.ui.login.LoginViewModel
import com.qh.study.ui.theme.mainColor

/**
 * Both callbacks are only forwarded, and the screen itself never navigates. pressOnBack is called
 * with false from the top-bar actions here and is also handed to loginNavigationIcon and
 * LoginClickAction.
 */
@Composable
fun PassLoginScreen(
    viewModel: LoginViewModel, phone: String,
    //忘记密码的回调
    selectFindPass: (phone: String) -> Unit,
    //返回的点击回调
    pressOnBack: (Boolean) -> Unit
) {
    // rememberSaveable keeps the typed number across rotation and process recreation. The phone
    // argument only seeds the first composition, so a later, different phone value does not
    // replace what is shown.
    val text = rememberSaveable { mutableStateOf(phone) } //手机号
    // Saved like the phone number, so a half-typed password survives rotation. It starts empty on
    // each first composition.
    val password = rememberSaveable { mutableStateOf("") } //密码
    // Plain remember, unlike the two fields above, so after recreation the password goes back to
    // masked.
    val show = remember { mutableStateOf(false) } //明文展示
    // statusBarsPadding is applied before height, so the bar is the status-bar inset plus 40 dp of
    // content.
    Scaffold(
        topBar = {
            TopAppBar(
                title = {
                    passLoginTitle()
                },
                modifier = Modifier
                    .statusBarsPadding()
                    .height(40.dp),
                navigationIcon = {
                    loginNavigationIcon(pressOnBack)
                },
                actions = {
                    PassLoginActions(pressOnBack = pressOnBack)
                },
                backgroundColor = Color.White,
                elevation = 0.dp
            )
        }
    ) {
        // The content is one column with 30 dp side margins, and the fixed spacers below set the
        // vertical spacing.
        Column(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 30.dp)
        ) {
            Spacer(modifier = Modifier.height(30.dp))
            Text(
                text = "密码登录", style = TextStyle(color = Color.Black, fontSize = 22.sp)
            )
            Spacer(modifier = Modifier.height(30.dp))
            // KeyboardType.Phone only picks the keyboard layout and does not filter input, so
            // pasted non-digits still count toward the 11-character check.
            TextField(
                value = text.value,
                onValueChange = { text.value = it },
                modifier = Modifier.height(50.dp).fillMaxWidth(),
                textStyle = TextStyle(color = Color.Black, fontSize = 15.sp),
                placeholder = { phonePlaceholder() },
                leadingIcon = { phoneLeadingIcon() },
                trailingIcon = { PhoneTrailingIcon(text) },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
                colors = TextFieldDefaults.textFieldColors(
                    backgroundColor = Color.White,
                    cursorColor = mainColor.copy(0.75f),
                    focusedIndicatorColor = mainColor.copy(0.75f),
                    unfocusedIndicatorColor = Color.Black.copy(0.05f)
                ) //去掉尾部线框

            )
            Spacer(modifier = Modifier.height(15.dp))
            // Unlike the phone field, this field has no leading icon. When show is true the
            // characters appear as typed, otherwise PasswordVisualTransformation masks them. Only
            // the display changes: password.value always holds the real text.
            TextField(
                value = password.value,
                onValueChange = { password.value = it },
                modifier = Modifier.height(50.dp).fillMaxWidth(),
                textStyle = TextStyle(color = Color.Black, fontSize = 15.sp),
                placeholder = { passwordPlaceholder() },
                trailingIcon = { PassViewToggle(show) },
                visualTransformation = if (show.value) VisualTransformation.None else PasswordVisualTransformation(),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
                colors = TextFieldDefaults.textFieldColors(
                    backgroundColor = Color.White,
                    cursorColor = mainColor.copy(0.75f),
                    focusedIndicatorColor = mainColor.copy(0.75f),
                    unfocusedIndicatorColor = Color.Black.copy(0.05f)
                ) //去掉尾部线框
            )
            // The button colour below is full mainColor only when the phone text is exactly 11
            // characters and the password is non-empty, otherwise mainColor at 0.45 alpha. For
            // example, 10 digits with any password, or 11 digits with an empty password, both give
            // the faded colour.
            Spacer(modifier = Modifier.height(30.dp))
            // The click always runs LoginClickAction with the live state holders rather than copied
            // strings. Enabled-looking styling is purely visual and is decided just below.
            Button(
                onClick = LoginClickAction(viewModel, text, password, pressOnBack),
                modifier = Modifier.height(50.dp).fillMaxWidth(),
                elevation = ButtonDefaults.elevation(0.dp, 0.dp, 0.dp, 0.dp),
                shape = RoundedCornerShape(10.dp), // 圆角
                colors = ButtonDefaults.buttonColors(backgroundColor = if (text.value.length == 11 && password.value.isNotEmpty()) mainColor else mainColor.copy(
                    0.45f
                )),// 背景色
                content = { submitButtonContent() }
            )
            Spacer(modifier = Modifier.height(20.dp))
            // With indication = null the forgot-password text shows no ripple. The source is
            // remembered so recomposition reuses the same instance.
            val interactionSource = remember { MutableInteractionSource() }
            // The link hands over whatever is in the phone field at click time, which may be empty
            // or shorter than 11 characters.
            Text(
                text = "忘记密码",
                modifier = Modifier.fillMaxWidth().clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onClick = { selectFindPass(text.value) }),
                style = TextStyle(
                    color = Color.Black.copy(0.45f),
                    fontSize = 14.sp,
                    textAlign = TextAlign.Center
                )
            )
        }
    }
}

/**
 * The title slot draws nothing, so the bar shows only the navigation icon on the left and the
 * actions on the right.
 */
@Composable
private fun passLoginTitle() {
}

// Back to the code login the password login was opened from.
@Composable
private fun PassLoginActions(pressOnBack: (Boolean) -> Unit) {
    TextButton(onClick = { pressOnBack(false) })
    { Text(text = "验证码登录", color = mainColor, fontSize = 14.sp) }
}

@Composable
private fun phonePlaceholder() {
    Text(text = "请输入手机号", color = Color.Black.copy(0.25f), fontSize = 15.sp)
}

@Composable
private fun phoneLeadingIcon() {
    // The +86 prefix is drawn as the leading icon and is not part of text.value, so the
    // 11-character check counts only the typed number.
    Text(text = "+86", color = Color.Black, fontSize = 15.sp)
}

@Composable
private fun PhoneTrailingIcon(text: MutableState<String>) {
    // The clear button appears only while there is text. Clearing sets the value to empty, which
    // removes the button and fades the login button on the next recomposition.
    if (text.value.isNotEmpty()) {
        IconButton(onClick = { text.value = "" }) {
            Icon(imageVector = Icons.Filled.Clear, contentDescription = "")
        }
    }
}

@Composable
private fun passwordPlaceholder() {
    // The placeholder is at 0.25 alpha, matching the phone placeholder's colour and size.
    Text(text = "请输入密码", color = Color.Black.copy(0.25f), fontSize = 15.sp)
}

@Composable
private fun submitButtonContent() {
    // A white label on the coloured button; its colour does not change with the enabled-looking
    // state.
    Text(text = "登录", color = Color.White, fontSize = 16.sp)
}
