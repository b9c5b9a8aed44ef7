/*
 * Composable content for a WeChat pay row laid out in a ConstraintLayout scope. The icon is
 * anchored to the parent's start, the label is placed after the icon, and the check mark sits at
 * the parent's end. The check mark's drawable follows the shared payType state.
 */
package com.qh.study.ui.screen.order

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.qh.study.R

/**
 * payType is read during composition, so changing its value recomposes this row and swaps the
 * check drawable.
 */
class WxpayConstraintContent(
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val payType: MutableState<Int>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Resets the scope before refs are created, so each recomposition builds its references
        // from the same starting state.
        scope.reset()
        // Three references are created, one for each child placed below.
        val (wxpayIconRef, wxpayTextRef, wxpayCheckRef) =
            scope.createRefs()

        // Inside with(scope), constrainAs is available. The check image shows the green checked
        // drawable only when payType.value is 14; any other value, for example 13, shows the plain
        // check.
        with(scope) {
            // 微信图标
            Image(
                painter = painterResource(id = R.drawable.wxpay),
                modifier = Modifier
                    .width(22.dp)
                    .height(22.dp)
                    // 去到适当位置后,拿到一个位置信息
                    .constrainAs(wxpayIconRef, WechatLogoToParentStart),
                contentDescription = "")

            // 微信字段
            // 引用另外一个字段引用，确定位置
            val wxpayTextConstrain = remember(wxpayIconRef) { WechatTextToLogoEnd(wxpayIconRef) }
            // The label's constraint block above is remembered with the icon ref as its key, so a
            // new block is built only when that ref changes.
            Text(
                text = "微信",
                modifier = Modifier.constrainAs(wxpayTextRef, wxpayTextConstrain),
                style = TextStyle(color = Color(0xff333333), fontSize = 16.sp)
            )
            // 微信选中图标
            Image(
                painter = painterResource(id = if (payType.value == 14) R.drawable.ic_checked_green else R.drawable.ic_check),
                modifier = Modifier
                    .width(20.dp)
                    .height(20.dp)
                    // 去到适当位置后,拿到一个位置信息
                    .constrainAs(wxpayCheckRef, WechatCheckToParentEnd),
                contentDescription = "")
        }
    }
}
