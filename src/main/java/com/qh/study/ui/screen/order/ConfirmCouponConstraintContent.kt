/*
 * Lays out one coupon row inside a ConstraintLayout scope supplied by the caller. It places a
 * price or discount label at the start, the coupon name and expiry stacked to its right, and a
 * 20dp check image at the end, all centred vertically. The check image depends on whether the
 * shared selected-id state matches this coupon, so the row redraws when that state changes.
 */
package com.qh.study.ui.screen.order

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.qh.study.R
import com.qh.study.model.Coupon
import com.qh.study.ui.theme.mainColor

/**
 * Keeps the scope it draws into, so Content must run inside that ConstraintLayout's content
 * lambda. The coupon and couponId are read again on each composition.
 */
class ConfirmCouponConstraintContent(
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val coupon: Coupon,
    private val couponId: State<String?>
) {
    @Composable
    fun Content(){
        with(scope) {
            // Clears references left in the scope by an earlier composition before new ones are
            // created, because the same scope is reused on recomposition.
            reset()
            // Creates one ref per child: icon is given to the price text, box to the name and
            // expiry column, and check to the image.
            val (icon, box, check) = createRefs()
            val price = with(coupon) {
                // Types 1 and 3 show couponPrice followed by 元. Any other type shows
                // couponDiscount times ten followed by 折, so a couponDiscount of 0.8 is shown as
                // 8, in that value's number format, before 折.
                if (couponType == 1 || couponType == 3) {
                    "${this.couponPrice}元"
                } else
                    "${this.couponDiscount * 10 }折"
            }

            Text(
                text = price,
                modifier = Modifier.constrainAs(icon) {
                    start.linkTo(parent.start)
                    linkTo(top = parent.top, bottom = parent.bottom)
                },
                style = TextStyle(color = mainColor, fontSize = 22.sp)
            )
            Column(
                modifier = Modifier.constrainAs(box) {
                    // The column starts 20dp after the end of the price text, so its position
                    // changes with the width of the price label.
                    start.linkTo(icon.end, margin = 20.dp)
                    linkTo(top = parent.top, bottom = parent.bottom)
                },
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = coupon.couponName,
                    style = TextStyle(color = Color(0xFF333333), fontSize = 14.sp)
                )
                Text(
                    text = "${coupon.endTime}过期",
                    style = TextStyle(color = Color(0xFF666666), fontSize = 12.sp)
                )
            }

            // Reading couponId.value here subscribes this composition to the selection. A null
            // selection matches no coupon that has a non-null couponId, so that case shows the
            // unchecked icon.
            val checkIcon = if (couponId.value == coupon.couponId) {
                R.drawable.ic_checked_green
            } else R.drawable.ic_check
            Image(
                painter = painterResource(id = checkIcon),
                contentDescription = "",
                modifier = Modifier
                    .width(20.dp)
                    .height(20.dp)
                    .constrainAs(check) {
                        end.linkTo(parent.end)
                        linkTo(top = parent.top, bottom = parent.bottom)
                    }
            )
        }
    }
}
