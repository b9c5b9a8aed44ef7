/*
 * Builds the Alipay row inside a caller's ConstraintLayout. Each invoke resets the scope, creates
 * three refs, and lays out a 22dp logo, a label and a 20dp check icon using the constraint objects
 * from the sibling files. The check icon reads payType, so a write such as SelectAlipay's
 * recomposes it with the other drawable.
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
 * 支付宝支付方式布局：
 * 1.支付宝图标
 * 与父布局左边对齐
 * 垂直居中
 * 2.支付宝文字
 * 距离支付宝图标右边间距10dp
 * 垂直居中
 * 3.复选按钮
 * 与父布局右边对齐
 * 垂直居中
 */
class AlipayConstraintContent(
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: ()->Unit,
    private val payType: MutableState<Int>
) {
    /**
     * Must be called from the owning ConstraintLayout's content; reset runs before createRefs so
     * the refs are created anew on each recomposition.
     */
    @Composable
    operator fun invoke() {
        // 清除重建
        scope.reset()
        // 创建的内容和锚点
        val (logo, text, check) = scope.createRefs()
        // logo图标
        Image(
            painter = painterResource(R.drawable.alipay),
            contentDescription = "",
            modifier = with(scope) {
                Modifier
                    .width(22.dp)
                    .height(22.dp)
                    .constrainAs(logo, AlipayLogoToParentStart)
            }
        )
        // 支付宝
        Text(
            "支付宝",
            style = TextStyle(color = Color(0xFF333333), fontSize = 16.sp),
            modifier = with(scope) {
                // remember keyed on logo keeps one AlipayTextToLogoEnd while the logo ref is
                // unchanged and builds a new one if it changes.
                Modifier.constrainAs(text, remember(logo) { AlipayTextToLogoEnd(logo) })
            }
        )
        // 复选按钮：payType 为 23 时显示选中
        Image(
            painter = painterResource(
                if (payType.value == 23) R.drawable.ic_checked_green else R.drawable.ic_check
            ),
            contentDescription = "",
            modifier = with(scope) {
                // The icon is ic_checked_green only when payType is exactly 23; any other value,
                // such as the WeChat row's 14, shows ic_check.
                Modifier
                    .width(20.dp)
                    .height(20.dp)
                    .constrainAs(check, AlipayCheckToParentEnd)
            },
        )
    }
}
