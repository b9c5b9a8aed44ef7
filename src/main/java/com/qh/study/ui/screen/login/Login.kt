/*
 * Builds the Compose screens for an SMS login: a phone-entry screen, a code-entry screen with a
 * resend countdown, and the agreement row and dialog text they share. The phone number typed on
 * SMSLoginScreen is passed through selectSMSEnter to SMSEnterScreen. viewModel.sendSmsCode runs
 * before that navigation, so the entry screen can start its countdown at once. countdownFlow
 * drives SMSEnterDown, which calls resetState at zero so the screen swaps the timer for a resend
 * link. All navigation is left to the caller's callbacks, and the login result is handled by
 * LoginResponseHandler.
 */
package com.qh.study.ui.screen.login

import android.content.Intent
import android.net.Uri
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.AlertDialog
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
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import com.qh.study.R
import com.qh.study.ui.login.LoginActivity
import com.qh.study.ui.login.LoginViewModel
import com.qh.study.ui.theme.mainColor
import com.qh.study.utils.UrlKeys
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * The phone-entry screen. Neither sending a code nor opening password login goes ahead until
 * isAgree is true; otherwise the agreement dialog opens instead.
 */
@Composable
fun SMSLoginScreen(
    viewModel: LoginViewModel,
    selectPassLogin:(String)->Unit,
    selectSMSEnter:(String)->Unit,
    selectUserAgreement:()->Unit,
    selectPrivacyPolicy:()->Unit,
    pressOnBack:(Boolean)->Unit
){
    // isAgree and phoneText use rememberSaveable, so they survive a configuration change. dlgState
    // and goPassState use plain remember, so an open dialog and a pending password-login request
    // are lost on recreation.
    var isAgree by rememberSaveable{ mutableStateOf(false) }
    var phoneText by rememberSaveable{ mutableStateOf("") }
    // dlgState asks for the agreement dialog, but the dialog is drawn only while isAgree is false,
    // so a true dlgState has no effect after agreement.
    var dlgState by remember{ mutableStateOf(false) }
    // Set when the password-login action was blocked by the agreement, so that confirming the
    // dialog can continue to password login.
    var goPassState by remember{ mutableStateOf(false) }
    // Both conditions must hold: unchecking the agreement box does not reopen the dialog by
    // itself; only a blocked action sets dlgState.
    if(!isAgree&&dlgState){
        AlertDialog(
            onDismissRequest = { dlgState=false },
            confirmButton = {
                TextButton(
                    onClick = {
                        dlgState=false
                        isAgree=true
                        if(goPassState){
                            // Confirming after a blocked password-login tap goes straight on with
                            // the typed number. Confirming after a blocked send only records
                            // agreement, so the user must tap the send button again.
                            goPassState=false
                            selectPassLogin(phoneText)
                        }
                    })
                {Text(text = "确定", color = mainColor, fontSize = 12.sp)}
            },
            modifier = Modifier.width(285.dp),
            text = { PolicyText() },
            dismissButton = { TextButton(onClick = { dlgState=false })
            {Text(text = "取消", color = mainColor, fontSize = 12.sp)}
            },
        )
    }
    Scaffold(
        topBar = { TopAppBar(
            title = {},
            modifier = Modifier
                .statusBarsPadding()
                .height(40.dp),
            backgroundColor = Color.White,
            elevation = 0.dp,
            navigationIcon = { loginNavigationIcon(pressOnBack) },
            actions = {
                TextButton(onClick = {
                    if(isAgree){
                        // The number is passed on as typed, even empty or not 11 characters long.
                        selectPassLogin(phoneText)
                    }else{
                        // Remember the blocked request before opening the dialog, so that its
                        // confirm handler knows where to continue.
                        goPassState=true
                        dlgState=true
                    }
                }) {Text(text = "密码登录", color = mainColor, fontSize = 14.sp)}
            }
        )},
        content = {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 30.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Spacer(modifier = Modifier.height(30.dp))
                Text(text = "登录/注册", style = TextStyle(color = Color.Black, fontSize = 22.sp))
                Spacer(modifier = Modifier.height(30.dp))
                TextField(
                    value=phoneText,onValueChange={ phoneText=it },
                    modifier = Modifier
                        .height(50.dp)
                        .fillMaxWidth(),
                    textStyle = TextStyle(color = Color.Black, fontSize = 15.sp),
                    placeholder = { Text(text = "请输入手机号", color = Color.Black.copy(0.25f), fontSize = 15.sp) },
                    leadingIcon = { Text(text = "+86", color = Color.Black, fontSize = 15.sp) },
                    trailingIcon = {
                        if(phoneText.isNotEmpty()){
                            // Clearing empties phoneText, which also hides this icon, because the
                            // trailing icon is drawn only for non-empty text.
                            IconButton(onClick = { phoneText="" }) {
                                Icon(imageVector = Icons.Filled.Clear, contentDescription = "")
                            }
                        }
                    },
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
                    colors = TextFieldDefaults.textFieldColors(
                        backgroundColor = Color.White,
                        cursorColor = mainColor.copy(0.75f),
                        focusedIndicatorColor = mainColor.copy(0.75f),
                        unfocusedIndicatorColor = Color.Black.copy(alpha = 0.05f)
                    )
                )
                Spacer(modifier = Modifier.height(30.dp))
                // The button stays enabled whatever the input. Its colour dims when the length is
                // not 11, and a click with agreement given but the wrong length does nothing.
                Button(
                    onClick = {
                        if(!isAgree){
                            dlgState=true
                        }else if(phoneText.length==11){
                            // The code is requested before navigating, so SMSEnterScreen can
                            // assume a code is already on its way and start its countdown at once.
                            // Only the length is checked; the characters are not checked to be
                            // digits.
                            viewModel.sendSmsCode(phoneText)
                            selectSMSEnter(phoneText)
                        }
                    },
                    modifier = Modifier
                        .height(50.dp)
                        .fillMaxWidth(),
                    shape= RoundedCornerShape(10.dp),
                    elevation = ButtonDefaults.elevation(0.dp,0.dp,0.dp,0.dp),
                    colors = ButtonDefaults.buttonColors(backgroundColor = if(phoneText.length==11) mainColor else mainColor.copy(0.45f)),
                    content = { Text(text = "获取验证码", color = Color.White, fontSize = 16.sp) }
                )
                // changeAgree flips the flag on each tap, so the row can also withdraw agreement.
                AgreeAndPolicy(isAgree,selectUserAgreement,selectPrivacyPolicy,changeAgree={isAgree=!isAgree})
            }
        }
    )
}

/**
 * The code-entry screen for phone, reached after SMSLoginScreen has already requested a code.
 * Login is attempted only with exactly 4 entered characters.
 */
@Composable
fun SMSEnterScreen(
    viewModel: LoginViewModel,
    phone:String,
    selectPassLogin: (String) -> Unit,
    pressOnBack: (Boolean) -> Unit
){
    // Starts true because a code has just been sent. It is plain remember, so after recreation the
    // countdown starts again even though no new code was requested.
    var smsState by remember{ mutableStateOf(true) }
    var captchaText by rememberSaveable{ mutableStateOf("") }
    Scaffold(
        topBar = { TopAppBar(
            title = {},
            modifier = Modifier
            .statusBarsPadding()
            .height(40.dp),
            backgroundColor = Color.White,
            elevation = 0.dp,
            navigationIcon = { loginNavigationIcon(pressOnBack) },
            actions = {
                TextButton(onClick = { selectPassLogin(phone) })
                {Text(text = "密码登录", color = mainColor, fontSize = 14.sp)}
            }
        )},
        content = {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 30.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Spacer(modifier = Modifier.height(30.dp))
                Text(text = "输入验证码", style = TextStyle(Color.Black, fontSize = 22.sp))
                Spacer(modifier = Modifier.height(8.dp))
                Text(text = "验证码已发送至 +86 $phone", style = TextStyle(Color.Black.copy(0.45f), fontSize = 14.sp))
                Spacer(modifier = Modifier.height(30.dp))
                TextField(modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 30.dp),
                    textStyle = TextStyle(Color.Black, fontSize = 26.sp, letterSpacing = 30.sp),
                    value=captchaText,
                    onValueChange={ captchaText=it },
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                    colors = TextFieldDefaults.textFieldColors(
                        backgroundColor = Color.White,
                        cursorColor = mainColor.copy(0.75f),
                        focusedIndicatorColor = mainColor.copy(0.75f),
                        unfocusedIndicatorColor = Color.Black.copy(alpha = 0.05f)
                    )
                )
                Spacer(modifier = Modifier.height(30.dp))
                Button(
                    onClick = {
                        if(captchaText.length==4){
                            // Navigation back happens once the answer is handled (token, phone
                            // and user saved); a refused code shows the server's detail.
                            viewModel.login(phone,captchaText,LoginResponseHandler(viewModel,pressOnBack))
                        }
                    },
                    modifier = Modifier
                        .height(50.dp)
                        .fillMaxWidth(),
                    shape= RoundedCornerShape(10.dp),
                    elevation = ButtonDefaults.elevation(0.dp,0.dp,0.dp,0.dp),
                    colors = ButtonDefaults.buttonColors(backgroundColor = if(captchaText.length==4) mainColor else mainColor.copy(0.45f)),
                    content = { Text(text = "登录", color = Color.White, fontSize = 16.sp) }
                )
                Spacer(modifier = Modifier.height(20.dp))
                // True shows the ticking countdown; false shows the resend link, which requests a
                // new code and sets this back to true.
                if(smsState){
                    // collectAsState restarts collection when it receives a different flow
                    // instance, so the flow is remembered: typing keeps the countdown, and only a
                    // new send (this branch entered again) begins again from 59.
                    SMSEnterDown(flow = remember { countdownFlow() }, resetState={smsState=false})
                }else{
                    Text(modifier = Modifier
                        .fillMaxWidth()
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null
                        ) {
                            // Requests a new code for the same phone. Setting smsState puts the
                            // countdown branch back into composition with a fresh flow.
                            viewModel.sendSmsCode(phone)
                            smsState=true
                        },
                        text = "重新获取",
                        style = TextStyle(Color.Black.copy(0.45f), fontSize = 14.sp, textAlign = TextAlign.Center))
                }
            }
        }
    )
}

/**
 * Shows the remaining seconds centred across the width. When the value leaves 1..60, it hands
 * control back through resetState.
 */
@Composable
fun SMSEnterDown(flow: Flow<Int>,resetState:()->Unit){
    // The initial 59 is shown before the first emission. The flow first emits 59 after one second,
    // so 59 stays on screen for about two seconds, then 58 down to 1.
    val second by flow.collectAsState(initial = 59)
    // The flow's last value, 0, is the only one outside this range. It ends the countdown after
    // about 60 seconds in total; 60 itself is never emitted.
    if(second in 1..60){
        Text(text = "${second}s",
            modifier = Modifier.fillMaxWidth(),
            style = TextStyle(Color.Black.copy(0.45f), fontSize = 14.sp, textAlign = TextAlign.Center))
    }else{
        // resetState is called from composition rather than from an event, so it runs again on any
        // recomposition while the value is outside 1..60.
        resetState()
    }
}

/**
 * Same countdown logic as SMSEnterDown, drawn as small grey text without full-width centring.
 */
@Composable
fun SMSCountdown(flow: Flow<Int>, resetState:()->Unit){
    val second by flow.collectAsState(initial = 59)
    if(second in 1..60){
        Text(text = "${second}s", style = TextStyle(Color(0xFF969696), fontSize = 10.sp))
    }else{
        resetState()
    }
}

// Emits 59 down to 0, one value per second.
fun countdownFlow(): Flow<Int> = flow{
    // delay comes before emit, so each value appears one second after the previous one. The flow
    // is cold: each collector gets its own 60-second run.
    for(i in 59 downTo 0){
        delay(1000)
        emit(i)
    }
}

/**
 * Stateless agreement row: the checkbox image follows isAgree, and each tap is reported through
 * changeAgree for the caller to flip its own state.
 */
@Composable
fun AgreeAndPolicy(
    isAgree:Boolean,
    selectUserAgreement:()->Unit,
    selectPrivacyPolicy:()->Unit,
    changeAgree:()->Unit
){
    Row(
        modifier=Modifier
            .fillMaxWidth()
            .height(50.dp),
        verticalAlignment = Alignment.CenterVertically
    ){
        // Only the drawable changes between the two branches; both images call changeAgree on a
        // tap.
        if(isAgree){
            Image(
                painter=painterResource(id = R.drawable.ic_checked_green),
                contentDescription = "",
                modifier=Modifier
                    .size(11.dp)
                    .clickable { changeAgree() }
            )
        }else{
            Image(
                painter= painterResource(id = R.drawable.ic_check),
                contentDescription = "",
                modifier=Modifier
                    .size(11.dp)
                    .clickable { changeAgree() }
            )
        }
        Spacer(modifier = Modifier.width(5.dp))
        // The two following texts are separate clickables, so each document opens through its own
        // callback rather than toggling agreement.
        Text(modifier = Modifier.alpha(0.45f),text = "我已阅读并同意星途学院", color = Color.Black, fontSize = 11.sp)
        Text(modifier = Modifier
            .alpha(0.75f)
            .clickable { selectUserAgreement() }, text = "《用户协议》", color = Color.Black, fontSize = 11.sp)
        Text(modifier = Modifier
            .alpha(0.75f)
            .clickable { selectPrivacyPolicy() }, text = "《隐私政策》", color = Color.Black, fontSize = 11.sp)
    }
}

/**
 * Builds a classic TextView with two tappable links, because spans with click handlers are set on
 * an Android Spannable here instead of Compose text.
 */
@Composable
private fun rememberPolicyText(): TextView {
    val context = LocalContext.current
    return remember {
        // The view is created once per composition with the current context, which the link
        // handlers below also use to start the activity.
        val view = TextView(context)
        // Span offsets below are UTF-16 indices into this exact string (30 chars). Rewording it
        // means recounting them: 17..23 covers 《用户协议》, and 24..30 covers 《隐私政策》 to the end.
        val str ="为保障您的合法权益，请您阅读并同意《用户协议》和《隐私政策》"
        val spannableStr = SpannableStringBuilder(str)
        // Tapping the first link starts LoginActivity with an ACTION_VIEW intent whose data URI is
        // UrlKeys.KEY_LOGIN followed by "/agree".
        spannableStr.setSpan(object :ClickableSpan(){
            override fun onClick(widget: View) {
                val linkUri=Uri.parse(UrlKeys.KEY_LOGIN + "/agree")
                // Naming LoginActivity makes this an explicit intent, so the URI is delivered to
                // that activity and not resolved against other apps.
                val webIntent=Intent(Intent.ACTION_VIEW,linkUri,context,LoginActivity::class.java)
                ContextCompat.startActivity(context, webIntent, null)
            }
        }, 17, 23, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Colours the same range as the click span, so the tappable words stand out from the grey
        // body text.
        spannableStr.setSpan(ForegroundColorSpan(0xFF39AAD2.toInt()), 17, 23, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableStr.setSpan(object :ClickableSpan(){
            override fun onClick(widget: View) {
                val linkUri=Uri.parse(UrlKeys.KEY_LOGIN + "/policy")
                val webIntent=Intent(Intent.ACTION_VIEW,linkUri,context,LoginActivity::class.java)
                ContextCompat.startActivity(context, webIntent, null)
            }
        },24,30,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableStr.setSpan(ForegroundColorSpan(0xFF39AAD2.toInt()), 24, 30, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Without LinkMovementMethod, a TextView does not pass taps to ClickableSpan, and neither
        // link would respond.
        view.movementMethod=LinkMovementMethod.getInstance()
        view.text=spannableStr
        view.setTextColor(0xFF333333.toInt())
        // The pressed-link highlight is drawn in white instead of the default highlight colour.
        view.highlightColor=Color.White.toArgb()
        view
    }
}

/**
 * Embeds the remembered TextView as the dialog's body text.
 */
@Composable
private fun PolicyText() {
    val textView = rememberPolicyText()
    // The factory returns the already-built view, and update is empty, because the text and spans
    // never change after creation.
    AndroidView(factory = { textView }, update = { })
}

// The back arrow of the login screens: one step back, not a finished login.
@Composable
fun loginNavigationIcon(pressOnBack: (Boolean) -> Unit) {
    // Always reports false to pressOnBack, so the caller can tell a back tap apart from a
    // completed login.
    backButton { pressOnBack(false) }
}

/**
 * A plain icon button that runs onClick on a tap; the icon itself comes from
 * UserAgreementBackIcon.
 */
@Composable
fun backButton(onClick: () -> Unit) {
    IconButton(onClick = onClick) { UserAgreementBackIcon() }
}
