/*
 * Renders a password-reset form inside a Scaffold: a top bar whose back icon calls pressOnBack, a
 * heading, phone, captcha and new-password fields, and a reset button. The three typed values live
 * in rememberSaveable state holders. The phone holder is read by the captcha button, which passes
 * it to viewModel.getCaptcha, and the reset button hands all three holders, the view model and
 * pressOnBack to FindPassClick. A per-field coroutine drives a 60-second wait between captcha
 * requests, and a remembered flag switches the password field between masked and plain text.
 */
package com.qh.study.ui.screen.login

import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Phone
import androidx.compose.material.icons.filled.RemoveRedEye
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.qh.study.ui.login.LoginViewModel
import com.qh.study.ui.theme.mainColor

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 重置密码
 *
 */
@Composable
fun FindPassScreen(
    viewModel: LoginViewModel,
    phone: String,
    pressOnBack:() -> Unit
){

    // Seeded from the phone argument only on first composition; because rememberSaveable has no
    // keys here, a later different phone value passed by the caller does not replace what is
    // already stored or typed.
    val phoneText = rememberSaveable { mutableStateOf(phone) }
    val captchaText = rememberSaveable { mutableStateOf("") }
    val passText = rememberSaveable { mutableStateOf("") }
    // false means the password is masked; it uses plain remember rather than rememberSaveable, so
    // after the state is recreated the field is masked again even if the user had revealed it.
    val passView = remember { mutableStateOf(false) }

    // The content lambda ignores the PaddingValues Scaffold supplies, so the Column's own 30 dp
    // horizontal padding and the Spacers are the only spacing applied.
    Scaffold(
        topBar = {
            TopAppBar(
                title = {},
                modifier = Modifier
                    .statusBarsPadding()
                    .height(40.dp),
                navigationIcon = { backButton { pressOnBack() } },
                backgroundColor = Color.White,
                elevation = 0.dp
            )
        },
        content = {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 30.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Vertical gap between the top bar area and the heading.
                Spacer(modifier = Modifier.height(30.dp))

                Text(
                    text = "找回密码",
                    style = TextStyle(
                        color = Color.Black,
                        fontSize = 22.sp
                    )
                )

                Spacer(modifier = Modifier.height( 30.dp))

                // KeyboardType.Phone only chooses the soft keyboard; it does not filter input, so
                // any characters can be entered, and the 11-character checks elsewhere count
                // whatever is typed.
                TextField(
                    value = phoneText.value,
                    onValueChange = {
                        phoneText.value = it
                    },
                    modifier = Modifier
                        .height(50.dp)
                        .fillMaxWidth(),
                    textStyle =  TextStyle(
                        color = Color.Black,
                        fontSize = 15.sp
                    ),
                    placeholder = { Text(text = "请输入手机号") },
                    leadingIcon = { Icon(Icons.Default.Phone, contentDescription = "phone") },
                    trailingIcon = {
                        if (phoneText.value.isNotEmpty()){
                            // Shown only while the field is non-empty; clearing drops the length
                            // to 0, which also disables the captcha button and dims the reset
                            // button on the next recomposition.
                            IconButton(onClick = { phoneText.value = "" }) {
                                Icon(Icons.Default.Close, "clear")
                            }
                        }
                    },
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Phone
                    ),
                    colors = TextFieldDefaults.textFieldColors(
                        backgroundColor = Color.White,
                        cursorColor = mainColor.copy(alpha = 0.75f),
                        focusedIndicatorColor = mainColor.copy(alpha = 0.75f),
                        unfocusedIndicatorColor = Color.Black.copy(alpha = 0.05f)
                    )
                )

                // Same 15 dp gap is used between each pair of input fields.
                Spacer(modifier = Modifier.height( 15.dp))


                // The captcha text itself is never checked here except by the reset button's
                // colour rule, which expects exactly 4 characters.
                TextField(
                    value = captchaText.value,
                    onValueChange = {
                        captchaText.value = it
                    },
                    modifier = Modifier
                        .height(50.dp)
                        .fillMaxWidth(),
                    textStyle =  TextStyle(
                        color = Color.Black,
                        fontSize = 15.sp
                    ),
                    placeholder = { Text(text = "请输入验证码") },
                    trailingIcon = {
                        val scope = rememberCoroutineScope()
                        var time by remember { mutableStateOf(60) }
                        var enable by remember { mutableStateOf(true) }
                        TextButton(
                            enabled = enable && phoneText.value.length == 11,
                            onClick = {
                                viewModel.getCaptcha(phoneText.value)
                                // Countdown before another captcha can be requested
                                scope.launch {
                                    // Disabling before the loop means a second tap during the wait
                                    // cannot start another request or a parallel countdown; the
                                    // scope, time and enable are remembered inside the trailing
                                    // icon, so leaving composition cancels the loop and recreation
                                    // restarts at 60 and enabled.
                                    enable = false
                                    // Starting at 60, the loop suspends 1000 ms per pass and
                                    // decrements, so the label reads 60秒, 59秒 and so on to 1秒 over
                                    // roughly 60 seconds; when time reaches 0 the loop exits
                                    // without another suspension.
                                    while(time > 0){
                                        delay(1000)
                                        time--
                                    }
                                    // Restoring 60 before re-enabling keeps the next tap's
                                    // countdown full length; time and enable change with no
                                    // suspension in between, so 0秒 is not expected to be drawn.
                                    time = 60
                                    enable = true
                                }
                            }
                        ) {
                            // While enable is false the label shows the remaining seconds; the
                            // button also stays disabled if the phone text is not 11 characters
                            // long, whatever the countdown state.
                            Text(text = if (enable) "获取验证码" else time.toString() + "秒")
                        }
                    },
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Phone
                    ),
                    colors = TextFieldDefaults.textFieldColors(
                        backgroundColor = Color.White,
                        cursorColor = mainColor.copy(alpha = 0.75f),
                        focusedIndicatorColor = mainColor.copy(alpha = 0.75f),
                        unfocusedIndicatorColor = Color.Black.copy(alpha = 0.05f)
                    )
                )

                // Gap before the password field.
                Spacer(modifier = Modifier.height( 15.dp))

                // The new password has no length or content rule beyond the reset button's
                // non-empty colour check.
                TextField(
                    value = passText.value,
                    onValueChange = { passText.value = it },
                    modifier = Modifier
                        .height(50.dp)
                        .fillMaxWidth(),
                    textStyle = TextStyle(
                        color = Color.Black,
                        fontSize = 15.sp
                    ),
                    placeholder = { Text(text = "请输入新密码") },
                    trailingIcon = {
                        IconButton(onClick = { passView.value = !passView.value }) {
                            // The icon doubles as the visibility state indicator: gray while the
                            // password is masked, mainColor while it is shown as plain text.
                            Icon(
                                imageVector = Icons.Default.RemoveRedEye,
                                contentDescription = "DonatePass",
                                tint = if (!passView.value) Color.Gray else mainColor
                            )
                        }
                    },
                    visualTransformation = if (!passView.value) PasswordVisualTransformation()
                    else VisualTransformation.None,
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Password
                    ),
                    colors = TextFieldDefaults.textFieldColors(
                        backgroundColor = Color.White,
                        cursorColor = mainColor.copy(alpha = 0.75f),
                        focusedIndicatorColor = mainColor.copy(alpha = 0.75f),
                        unfocusedIndicatorColor = Color.Black.copy(alpha = 0.05f)
                    )
                )

                // Larger 30 dp gap separates the last field from the reset button.
                Spacer(modifier = Modifier.height( 30.dp))

                // The length checks below only choose the background colour: full mainColor when
                // the phone has 11 characters, the captcha 4 and the password is non-empty, and
                // 0.45 alpha otherwise. onClick runs FindPassClick whatever the field contents,
                // handing pressOnBack to it instead of calling it here.
                Button(
                    onClick = FindPassClick(
                        viewModel, phoneText, captchaText, passText, pressOnBack
                    ),
                    modifier = Modifier
                        .height(50.dp)
                        .fillMaxWidth(),
                    elevation = ButtonDefaults.elevation(
                        defaultElevation = 0.dp,
                        pressedElevation = 0.dp,
                        disabledElevation = 0.dp,
                        hoveredElevation = 0.dp
                    ),
                    shape = RoundedCornerShape(10.dp),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = if (
                            phoneText.value.length == 11 &&
                            captchaText.value.length == 4 &&
                            passText.value.isNotEmpty()
                        ) mainColor else mainColor.copy(alpha = 0.45f)
                    )
                ) {
                    // White label on a rounded button whose alpha, not its enabled state, signals
                    // whether the form looks complete.
                    Text(
                        text = "重置",
                        style = TextStyle(
                            color = Color.White,
                            fontSize = 17.sp
                        )
                    )
                }
            }

        }
    )
}
