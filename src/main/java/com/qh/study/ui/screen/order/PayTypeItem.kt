/*
 * Draws the payment-method section: a grey caption followed by two full-width rows, each 60dp
 * tall, with a label on the left and a radio button on the right. Tapping anywhere on a row runs
 * that row's remembered click handler. The radios only show the current payType value and take no
 * clicks themselves. Both rows read payType.value, so a change to it recomposes the section and
 * moves the selection.
 */
package com.qh.study.ui.screen.order

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.RadioButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout

/**
 * Renders the payment-method picker. payType 14 (WeChat) selects the first row and 1 the second;
 * any other value leaves both radios unselected.
 */
internal class PayTypeItem(private val payType: MutableState<Int>) {
  @Composable
  operator fun invoke(itemScope: LazyItemScope) {
    Column(Modifier.fillMaxWidth().padding(20.dp)) {
      Text("支付方式", style = TextStyle(color = Color(0xFF8C8D8E), fontSize = 15.sp))
      ConstraintLayout(
          Modifier.fillMaxWidth()
              .height(60.dp)
              .clickable(onClick = remember { SelectOnlinePay(payType) })) {
        // References are scoped to this ConstraintLayout, so the second row can reuse the same
        // names.
        val (payText, payCheck) = createRefs()
        Text(
            "微信支付",
            modifier =
                Modifier.constrainAs(payText) {
                  start.linkTo(parent.start)
                  centerVerticallyTo(parent)
                },
            style = TextStyle(color = Color(0xFF333333), fontSize = 15.sp))
        RadioButton(
            selected = payType.value == 14,
            onClick = null,
            modifier =
                Modifier.constrainAs(payCheck) {
                  end.linkTo(parent.end)
                  centerVerticallyTo(parent)
                })
      }
      ConstraintLayout(
          Modifier.fillMaxWidth()
              .height(60.dp)
              .clickable(onClick = remember { SelectBalancePay(payType) })) {
        val (payText, payCheck) = createRefs()
        Text(
            "余额支付",
            modifier =
                Modifier.constrainAs(payText) {
                  start.linkTo(parent.start)
                  centerVerticallyTo(parent)
                },
            style = TextStyle(color = Color(0xFF333333), fontSize = 15.sp))
        RadioButton(
            selected = payType.value == 1,
            onClick = null,
            modifier =
                Modifier.constrainAs(payCheck) {
                  end.linkTo(parent.end)
                  centerVerticallyTo(parent)
                })
      }
    }
  }
}
