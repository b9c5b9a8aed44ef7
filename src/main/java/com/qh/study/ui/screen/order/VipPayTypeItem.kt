/*
 * Draws the payment-method block of a lazy list item: a grey heading, an Alipay row with a check
 * mark, and a row for more payment methods. The selected method lives in the caller's
 * MutableState<Int>. The Alipay row reads that state during composition, so any write to it
 * recomposes the row's icon and tint. Each row passes the same state to a click handler created
 * once with remember, so the handler keeps the first state object it was given even if a different
 * one is passed later.
 */
package com.qh.study.ui.screen.order

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import com.qh.study.R

// 支付方式
@Composable
fun LazyItemScope.VipPayTypeItem(
        payType: MutableState<Int>
) {
    // The 20.dp padding applies on every side, so each row spans the available width minus 40.dp.
    Column(
            modifier = Modifier
                    .fillMaxWidth()
                    .padding(20.dp)
    ) {
        Text("支付方式", style = TextStyle(color = Color(0xFF8C8D8E), fontSize = 15.sp))
        // Each row is a fixed 60.dp tall ConstraintLayout, and the clickable modifier makes the
        // whole row the tap target rather than only its check icon.
        ConstraintLayout(
                modifier = Modifier
                        .fillMaxWidth()
                        .height(60.dp)
                        .clickable(onClick = remember { SelectAlipay(payType) }),
        ) {
            // 定义一个icon
            val (icon, title, select, des) = createRefs()

            // The 44.dp logo is centred vertically by linking both its top and bottom to the
            // parent, and it is pinned to the start edge.
            Image(
                    painter = painterResource(id = R.drawable.ic_pay_ali),
                    contentDescription = null,
                    modifier = Modifier
                            .width(44.dp)
                            .height(44.dp)
                            .constrainAs(ref = icon) {
                                top.linkTo(parent.top)
                                bottom.linkTo(parent.bottom)
                                start.linkTo(parent.start)
                            }
            )
            // Together with des, the title forms a vertical chain stretched between the icon's top
            // and bottom, so the two text lines sit stacked inside the 44.dp icon height.
            Text(
                    text = "支付宝",
                    modifier = Modifier.constrainAs(ref = title) {
                        top.linkTo(icon.top)
                        bottom.linkTo(des.top)
                        start.linkTo(icon.end, margin = 8.dp)
                    },
                    color = Color(0xFF414350),
                    fontSize = 16.sp
            )
            // The description starts at the title's start, so both lines share the same 8.dp gap
            // after the icon.
            Text(
                    text = "超7亿用户的选择",
                    modifier = Modifier.constrainAs(ref = des) {
                        top.linkTo(title.bottom)
                        bottom.linkTo(icon.bottom)
                        start.linkTo(title.start)
                    },
                    color = Color(0xFF73737C),
                    fontSize = 13.sp
            )
            // The Alipay row counts as selected when payType is 23. The lambda reads payType.value
            // when it is invoked during composition, so a change recomposes this tint. Because
            // remember has no key, it keeps the first payType passed.
            val selectColor = remember {
                { -> if (payType.value == 23) Color(0xFFE3A23E) else Color(0xFFC0C0C0) }
            }
            // This follows the same rule as selectColor: the check icon is shown only while
            // payType is 23.
            val selectIcon = remember {
                { -> if (payType.value == 23) R.drawable.ic_pay_select else R.drawable.ic_pay_unselect }
            }
            // The remembered lambdas are invoked here rather than inside remember, so each
            // recomposition reads the current value. For example, with payType.value = 5 this
            // draws ic_pay_unselect tinted 0xFFC0C0C0.
            Image(
                    painter = painterResource(id = selectIcon.invoke()),
                    contentDescription = null,
                    colorFilter = ColorFilter.tint(color = selectColor.invoke()),
                    modifier = Modifier
                            .width(20.dp)
                            .height(20.dp)
                            .constrainAs(ref = select) {
                                top.linkTo(parent.top)
                                bottom.linkTo(parent.bottom)
                                end.linkTo(parent.end)
                            }
            )
        }
        // This row has no selected look of its own. A tap passes payType to
        // ShowPayTypeSheetAction, which is remembered without a key in the same way as the Alipay
        // row's handler.
        ConstraintLayout(
                modifier = Modifier
                        .fillMaxWidth()
                        .height(60.dp)
                        .clickable(onClick = remember { ShowPayTypeSheetAction(payType) }),
        ) {
            val (title, select) = createRefs()

            Text(
                    text = "更多支付方式",
                    modifier = Modifier.constrainAs(ref = title) {
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                        start.linkTo(parent.start)
                    },
                    color = Color(0xFF414350),
                    fontSize = 16.sp
            )
            // The arrow is pinned to the end and centred vertically, using the same constraints as
            // the check icon in the row above.
            Image(
                    painter = painterResource(id = R.drawable.ic_right),
                    contentDescription = null,
                    modifier = Modifier
                            .width(20.dp)
                            .height(20.dp)
                            .constrainAs(ref = select) {
                                top.linkTo(parent.top)
                                bottom.linkTo(parent.bottom)
                                end.linkTo(parent.end)
                            }
            )
        }
    }
}
