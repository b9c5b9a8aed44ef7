/*
 * Provides the course screen's top-bar action, which is a download icon shown only for charged
 * courses. Clicking it sends the user to one of three activities based on state read at click
 * time. With an empty token it opens LoginActivity. Otherwise, a charged course that is not yet
 * bought opens OrderActivity for the current id. Any other case opens DownloadActivity to preview
 * that id. All inputs are State holders, so the click handler sees the latest token, purchase flag
 * and id without waiting for recomposition.
 */
package com.qh.study.ui.screen.course

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.height
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import com.qh.study.R
import com.qh.study.model.CourseDetail
import com.qh.study.ui.download.DownloadActivity
import com.qh.study.ui.login.LoginActivity
import com.qh.study.ui.order.OrderActivity

@Composable
fun RowScope.CourseTopBarAction(
    context: Context,
    token: State<String>,
    courseDetail: State<CourseDetail?>,
    isBuy: State<Boolean>,
    curId: State<String>
) {
    // The function returns before emitting any UI if the detail or its course is null, so no space
    // is taken in the row.
    val courseD = courseDetail.value ?: return
    val course = courseD.course ?: return
    val isCharge = course.isCharge
    // Only isCharge == 1 shows the icon, and any other value leaves the slot empty.
    if (isCharge == 1) {
        Row(
            modifier = Modifier.height(40.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The token is read inside the handler, so a login that finishes after composition is
            // already seen on the next click.
            IconButton(onClick = {
                val tokenString = token.value
                if (tokenString == "") {
                    // 未登录去登陆页面
                    val intent = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://login.study.example/login"),
                        context,
                        LoginActivity::class.java
                    )
                    // The explicit component class chooses the target activity, and the URI
                    // travels as the intent's data. No launch options bundle is passed.
                    ContextCompat.startActivity(context, intent, null)
                } else {
                    // The detail is read again at click time. If it has become null since
                    // composition, the click does nothing.
                    val detail = courseDetail.value
                    if (detail != null) {
                        // This branch tests the current detail's charge flag together with the
                        // purchase state. For example, a charged course with isBuy false goes to
                        // ordering, and the data path is built as confirm/<curId>/course.
                        if (detail.course.isCharge == 1 && !isBuy.value) {
                            val intent = Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("https://order.study.example/confirm/" + curId.value + "/course"),
                                context,
                                OrderActivity::class.java
                            )
                            ContextCompat.startActivity(context, intent, null)
                        } else {
                            // Reached once the user is logged in and the course is either bought
                            // or not charged. The preview path ends with curId.
                            val viewIntent = Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("https://download.study.example/preview/" + curId.value),
                                context,
                                DownloadActivity::class.java   // download
                            )
                            ContextCompat.startActivity(context, viewIntent, null)
                        }
                    }
                }
            }) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_download),
                    contentDescription = "download",
                    tint = Color(0xFF373737),
                    modifier = Modifier.height(24.dp)
                )
            }
        }
    }
}
