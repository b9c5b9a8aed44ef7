/*
 * Draws a white bottom bar for a combo course page, with a tappable consult icon on the left and a
 * wide action button filling the rest. The consult column sends a WeChat
 * open-customer-service-chat request through the shared StudyApp.wxApi. The button reads three
 * PageViewModel flows (pageId, token, isBuy) as Compose state, so each new emission recomposes the
 * bar and changes both the label and what a click does. A click goes to LoginActivity when there
 * is no token, to OrderActivity when the course is not bought, and to the caller's
 * selectCourseList callback once it is.
 */
package com.qh.study.ui.screen.course.combo

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat.startActivity
import com.qh.study.R
import com.qh.study.StudyApp
import com.qh.study.ui.course.PageViewModel
import com.qh.study.ui.login.LoginActivity
import com.qh.study.ui.order.OrderActivity
import com.tencent.mm.opensdk.constants.Build
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat

/**
 * Holds no state of its own beyond remembered UI objects; what happens after purchase is left to
 * the caller through selectCourseList.
 */
@Composable
fun ComboHandle(viewModel:PageViewModel,selectCourseList:()->Unit) {
    val context = LocalContext.current
    // The initial values apply until each flow first emits, so on the first frame token is "" and
    // isBuy is false; the button then shows the buy label and a click routes to login.
    val pageId = viewModel.pageId.collectAsState(initial = "")
    val token = viewModel.token.collectAsState(initial = "")
    val isBuy = viewModel.isBuy.collectAsState(initial = false)
    Column(
        modifier = Modifier
            .background(Color.White)
            .fillMaxWidth()
            .navigationBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ){
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Row(
                modifier = Modifier.padding(start = 5.dp, top = 6.dp, end = 0.dp, bottom = 6.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Remembered so the same source survives recomposition; paired with indication =
                // null below, tapping the consult area shows no ripple.
                val interactionSource = remember { MutableInteractionSource() }
                Column(
                    modifier = Modifier
                        .padding(start = 10.dp, top = 0.dp, end = 10.dp, bottom = 0.dp)
                        .clickable(
                            interactionSource,
                            indication = null,
                            onClick = {
                                // Opens the WeChat customer service chat if the installed WeChat supports it
                                if (StudyApp.wxApi.wxAppSupportAPI >= Build.SUPPORT_OPEN_CUSTOMER_SERVICE_CHAT) {
                                    // A fresh request is built on every tap; corpId and url tell
                                    // the WeChat client which service chat to open, and sendReq
                                    // hands it over, with nothing done here about the result.
                                    val req = WXOpenCustomerServiceChat.Req()
                                    req.corpId = "CORP_ID_PLACEHOLDER"
                                    req.url = "https://work.weixin.qq.com/kfid/KF_ID_PLACEHOLDER"
                                    StudyApp.wxApi.sendReq(req)
                                }
                            }),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                )
                {
                    Image(
                        painter = painterResource(R.drawable.ic_kefu_s),
                        contentDescription = "",
                        modifier = Modifier.width(20.dp)
                    )
                    Spacer(modifier = Modifier
                        .height(3.dp)
                        .width(10.dp))
                    Text(
                        text = "咨询",
                        style = TextStyle(color = Color(0xff3d3d3d), fontSize = 10.sp)
                    )
                }
            }
            // In the parent Row the consult column is measured first, so fillMaxWidth here takes
            // only the width left over after it.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 10.dp, top = 6.dp, end = 15.dp, bottom = 0.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {

                // Branch order matters: the token is checked before isBuy, so with token "" and
                // isBuy true a click still opens login rather than the course list.
                Button(
                    onClick = {
                        if(token.value == ""){
                            // The intent names LoginActivity explicitly, so that class is started;
                            // the URI rides along only as the intent's data for the activity to
                            // read.
                            val intent= Intent(Intent.ACTION_VIEW,Uri.parse("https://login.study.example/login"),context,LoginActivity::class.java)
                            startActivity(context,intent,null)
                        }else if(!isBuy.value){
                            // The current pageId is placed in the path, e.g. pageId "42" gives
                            // ".../confirm/42/combo", letting the order screen know which combo is
                            // being bought.
                            val intent= Intent(Intent.ACTION_VIEW,Uri.parse("https://order.study.example/confirm/${pageId.value}/combo"),context,OrderActivity::class.java)
                            startActivity(context,intent,null)
                        }else{
                            // Reached only when a token is present and isBuy is true, the same
                            // condition that picks the study label below.
                            selectCourseList()
                        }
                    }, modifier = Modifier
                        .height(36.dp)
                        .fillMaxWidth(), elevation = ButtonDefaults.elevation(
                        defaultElevation = 0.dp,
                        pressedElevation = 0.dp,
                        disabledElevation = 0.dp,
                        hoveredElevation = 0.dp
                    ), shape = RoundedCornerShape(18.dp)
                )
                {
                    // Mirrors the click branches: only the logged-in-and-bought case shows the
                    // study label, while both the login and order cases share the buy label.
                    if(token.value != "" && isBuy.value){
                        Text(
                            text = "立即学习",
                            style = TextStyle(
                                fontSize = 15.sp
                            )
                        )
                    }else{
                        Text(
                            text = "立即购买",
                            style = TextStyle(
                                fontSize = 15.sp
                            )
                        )
                    }
                }
            }
        }
    }
}
