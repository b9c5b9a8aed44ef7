/*
 * Draws the bottom action bar of a combo page, with a consult item above a full-width button.
 * Three LiveData values from PageViewModel (page id, token and purchase flag) are observed as
 * Compose state, so the bar recomposes whenever any of them changes. The consult item sends a
 * customer service request through the shared StudyApp.wxApi. The button takes one of three paths:
 * the login screen, the order screen for the current id, or the caller's selectCourseList
 * callback.
 */
package com.qh.study.ui.screen.page.combo

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import com.qh.study.R
import com.qh.study.StudyApp
import com.qh.study.ui.login.LoginActivity
import com.qh.study.ui.order.OrderActivity
import com.qh.study.ui.page.PageViewModel
import com.tencent.mm.opensdk.constants.Build
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat

@Composable
fun ComboHandle(viewModel: PageViewModel, selectCourseList: () -> Unit) {
    val context = LocalContext.current
    // observeAsState yields null until its LiveData holds a value, so each check below sees null
    // on a first frame, and null is not equal to the empty string or to false.
    val curId = viewModel.pageId.observeAsState()
    val token = viewModel.token.observeAsState()
    val isBuy = viewModel.isBuy.observeAsState()

    // Opens the WeChat customer service chat when the installed WeChat supports it
    fun wechat() {
        // Below the required API level the function returns without sending anything, so tapping
        // the consult item then has no effect.
        if (StudyApp.wxApi.getWXAppSupportAPI() >= Build.SUPPORT_OPEN_CUSTOMER_SERVICE_CHAT) {
            val req = WXOpenCustomerServiceChat.Req()
            req.corpId = "CORP_ID_PLACEHOLDER"
            req.url = "https://work.weixin.qq.com/kfid/KFID_PLACEHOLDER"
            StudyApp.wxApi.sendReq(req)
        }
    }
    Column(
        modifier = Modifier
            .background(Color.White)
            .fillMaxWidth()
            .navigationBarsPadding()) {
        Row(modifier = Modifier.fillMaxWidth()) {
            Row(modifier = Modifier.padding(top = 6.dp, bottom = 6.dp, start = 5.dp)) {
                // remember keeps one interaction source across recompositions, and with indication
                // = null the consult column reacts to taps without a ripple.
                val interactionSource = remember { MutableInteractionSource() }
                Column(
                    modifier = Modifier
                        .padding(start = 10.dp, end = 10.dp)
                        .clickable(
                            interactionSource = interactionSource,
                            indication = null,
                            onClick = {
                                wechat()
                            }),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Image(
                        painterResource(id = R.drawable.ic_kefu_s),
                        contentDescription = "",
                        modifier = Modifier.width(20.dp)
                    )
                    Spacer(
                        modifier = Modifier
                            .height(3.dp)
                            .width(10.dp)
                    )
                    Text("咨询", style = TextStyle(color = Color(0xFF3D3D3D), fontSize = 10.sp))
                }
            }
        }
        Row(modifier = Modifier
            .fillMaxWidth()
            .padding(start = 10.dp, top = 6.dp, end = 15.dp)) {
            Button(
                onClick = {
                    if (token.value == "") {
                        val uri = Uri.parse("https://login.study.example/login")
                        // The explicit class sends the intent to LoginActivity, and the URI
                        // travels as the intent data for that activity to read.
                        val intent = Intent(Intent.ACTION_VIEW, uri, context, LoginActivity::class.java)
                        ContextCompat.startActivity(context, intent, null)
                    } else {
                        // Only an explicit false opens the order flow; null behaves like true and
                        // calls selectCourseList.
                        if (isBuy.value == false) {
                            // For example, with pageId 42 the data URI ends in /confirm/42/combo.
                            val uri = Uri.parse("https://order.study.example/confirm/${curId.value}/combo")
                            val intent = Intent(Intent.ACTION_VIEW, uri, context, OrderActivity::class.java)
                            ContextCompat.startActivity(context, intent, null)
                        } else {
                            selectCourseList()
                        }
                    }
                },
                modifier = Modifier
                    .height(36.dp)
                    .fillMaxWidth(),
                elevation = ButtonDefaults.elevation(0.dp, 0.dp, 0.dp,
                    0.dp
                ),
                shape = RoundedCornerShape(18.dp),
            ) {
                // The label follows the same tests as the click handler: an empty token or a false
                // purchase flag shows the buy text, matching the login and order paths, and every
                // other case shows the study text that goes with selectCourseList.
                if (token.value == "" || isBuy.value == false) {
                    Text("立即购买", style = TextStyle(fontSize = 15.sp))
                } else {
                    Text("立即学习", style = TextStyle(fontSize = 15.sp))
                }
            }
        }
    }
}
