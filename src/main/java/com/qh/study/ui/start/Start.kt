/*
 * Shows the consent dialog for the service agreement and privacy policy while the view model's
 * dialog flag is true, and passes the user's choice back to the caller. Agreeing clears the flag,
 * asks the view model to save consent and then calls start. Refusing or dismissing clears the flag
 * and calls finish. The dialog body is a platform TextView embedded through AndroidView, because
 * its two clickable titles are built with spans, and each span opens LoginActivity with a
 * different URI.
 */
package com.qh.study.ui.start

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView

import androidx.compose.foundation.layout.width
import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat

import com.qh.study.ui.login.LoginActivity

@Composable
fun StartScreen(
    viewModel: StartViewModel,
    start: () -> Unit,
    finish: () -> Unit,
) {
    StartPage(viewModel, start, finish)
}

@Composable
private fun StartPage(
    viewModel: StartViewModel,
    start: () -> Unit,
    finish: () -> Unit,
) {
    // Before the LiveData first emits, the value is null, which counts as false, so the dialog
    // only appears once the flag is explicitly true.
    if (viewModel.dlgState.observeAsState().value == true) {
        // Dismissing by back press or an outside tap is handled like refusal, so the screen
        // finishes instead of staying open without consent. On agree, start runs right after
        // agree() launches its save, without waiting for the save to complete.
        AlertDialog(
            modifier = Modifier.width(320.dp),
            onDismissRequest = {
                viewModel.setDlgState(false)
                finish.invoke()
            },
            confirmButton = {
                TextButton(
                    onClick = {
                        viewModel.setDlgState(false)
                        viewModel.agree()
                        start.invoke()
                    }
                ) {
                    Text(text = "同意")
                }
            },
            dismissButton = {
                TextButton(
                    onClick = {
                        viewModel.setDlgState(false)
                        finish.invoke()
                    }
                ) {
                    Text(text = "不同意并退出")
                }
            },
            title = {
                Text(text = "服务协议和隐私政策")
            },
            text = {
                PolicyText()
            }

        )
    }
}

@Composable
private fun rememberPolicyText(): TextView {
    val context = LocalContext.current
    // remember has no keys, so the TextView and its spans are built once while this call stays in
    // the composition, and recompositions reuse that same view.
    return remember {
        // The span offsets below are fixed character indices into this string, so any change to
        // the wording means recounting them.
        val content = "我们非常注重您的个人信息和隐私保护，为了更好的保障您的个人权益，请您认真阅读《用户协议》和《隐私政策》的全部内容，同意并接受全部条款后开始使用我们的产品和服务。"
        TextView(context).apply {
            text = SpannableStringBuilder(content).apply {
                // Offsets 38 to 44 (end exclusive) cover the first bracketed title, brackets
                // included, six characters in all. Index 44 is the joining character, and the
                // second title runs from 45 to 51.
                setSpan(
                    //设置两个单独的ClickableSpan，分加为用户协议和隐私政策
                    object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            // The intent names LoginActivity explicitly, so the URI is only data
                            // handed to that activity and is not resolved to another app.
                            ContextCompat.startActivity(
                                context,
                                Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("https://login.study.example/agree"),
                                    context,
                                    LoginActivity::class.java
                                ),
                                null
                            )
                        }
                    },
                    38,
                    44,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                setSpan(
                    //给单独的ClickableSpan设置颜色，否则默认为蓝色。
                    ForegroundColorSpan(0xFF39AAD2.toInt()),
                    38,
                    44,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                setSpan(
                    //设置两个单独的ClickableSpan，分加为用户协议和隐私政策
                    object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            ContextCompat.startActivity(
                                context,
                                Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("https://login.study.example/policy"),
                                    context,
                                    LoginActivity::class.java
                                ),
                                null
                            )
                        }
                    },
                    45,
                    51,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                setSpan(
                    //给单独的ClickableSpan设置颜色，否则默认为蓝色。
                    ForegroundColorSpan(0xFF39AAD2.toInt()),
                    45,
                    51,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            // 设置movementMethod，使ClickableSpan能够响应点击事件
            movementMethod = LinkMovementMethod.getInstance()
            // This colour applies to the plain text; the foreground spans above override it on the
            // two titles.
            setTextColor(0xFF333333.toInt())
            highlightColor = Color.WHITE//设置点击后的高亮颜色为白色
        }
    }
}

@Composable
private fun PolicyText() {
    val textView = rememberPolicyText()
    // factory returns the remembered view and update is empty, so the embedded view never changes
    // after it is created.
    AndroidView(
        factory = { textView },
        update = {
        }
    )
}
