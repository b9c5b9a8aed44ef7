/*
 * Draws a full-width, 50dp-high tappable lazy-list row with a text label, a 15dp forward arrow and
 * an inset divider below, laid out the same way as PrivacyItem. Its tap action is an
 * OpenAgreementPage built from the constructor's Context and handed to clickable as the onClick
 * function.
 */
package com.qh.study.ui.screen.mine

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowForwardIos
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout

class UserAgreementItem(private val context: Context) {
    @Composable
    operator fun LazyItemScope.invoke() {
        // OpenAgreementPage(context) is built while composing, not on tap, and becomes the click
        // handler; it is rebuilt on every recomposition.
        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
                .height(50.dp)
                .clickable(
                    onClick = OpenAgreementPage(context)
                )
        ) {
            // There is one constraint reference per child; the label and the arrow are each tied
            // to the parent, not to each other.
            val (title, arrow) = createRefs()
            Text(
                text = "用户协议",
                modifier = Modifier.constrainAs(title) {
                    start.linkTo(parent.start, 15.dp)
                    centerVerticallyTo(parent)
                },
                color = Color(0xFF2B333B)
            )
            Icon(
                imageVector = Icons.Filled.ArrowForwardIos,
                contentDescription = "",
                modifier = Modifier
                    .width(15.dp)
                    .height(15.dp)
                    .constrainAs(arrow) {
                        // The 15dp end margin mirrors the label's start margin, giving the row
                        // equal side insets.
                        end.linkTo(parent.end, 15.dp)
                        centerVerticallyTo(parent)
                    },
                tint = Color(0xFFB7BBC0)
            )
        }
        // Sits outside the ConstraintLayout, so it lies below the row rather than overlapping it;
        // starting 15dp in keeps it aligned with the label.
        Divider(
            modifier = Modifier
                .padding(start = 15.dp),
            color = Color(0xffF5F5F5)
        )
    }
}
