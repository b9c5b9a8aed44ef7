/*
 * Renders a payment-method section with a grey label and two full-width 60dp rows, each holding a
 * right-aligned radio button whose checked state is read from the shared payType. Tapping a row
 * runs a handler built from that same state, so a selection change goes through payType and
 * recomposition redraws both radios.
 */
package com.qh.study.ui.screen.order

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout

/**
 * payType is shared with the caller; value 14 marks the first row, 1 the second, and any other
 * value marks neither.
 */
@Composable
fun LazyItemScope.PayTypeItemContent(
    payType: MutableState<Int>
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            "支付方式", style = TextStyle(
                fontSize = 15.sp,
                color = Color(0xFF8C8D8E)
            )
        )
        // The handler is remembered once, so it keeps the payType it was first built with; a
        // different MutableState passed on a later recomposition would not reach it.
        val selectAction = remember { SelectOnlinePay(payType = payType) }
        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
                .height(60.dp)
                .clickable(onClick = selectAction)
        ) {
            val radio = createRef()
            // onClick is null so the radio takes no taps itself; a tap anywhere on the 60dp row
            // goes to the row's clickable instead.
            RadioButton(
                selected = payType.value == 14,
                onClick = null,
                modifier = Modifier.constrainAs(radio) {
                    // Pinned to the row's end and centered vertically.
                    end.linkTo(parent.end)
                    centerVerticallyTo(parent)
                }
            )
        }
        // Same layout as the first row but with its own handler; the radio below is checked only
        // while payType is 1.
        val confirmAction = remember { SelectBalancePay(payType = payType) }
        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
                .height(60.dp)
                .clickable(onClick = confirmAction)
        ) {
            val radio = createRef()
            RadioButton(
                selected = payType.value == 1,
                onClick = null,
                modifier = Modifier.constrainAs(radio) {
                    end.linkTo(parent.end)
                    centerVerticallyTo(parent)
                }
            )
        }
    }
}
