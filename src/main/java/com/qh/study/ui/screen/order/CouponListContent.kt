/*
 * Adds the coupon-picking section to a lazy list. An instance is itself a function over
 * LazyListScope, so passing it where a LazyListScope block is expected appends the items. It reads
 * usableCoupon and couponId each time it runs. It adds a placeholder line when there are no
 * coupons, then a heading, then one clickable row per coupon. Each row shows the amount or
 * discount, the name, the expiry and a check mark for the selected coupon.
 */
package com.qh.study.ui.screen.order

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Text
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import com.qh.study.R
import com.qh.study.model.Coupon
import com.qh.study.ui.order.OrderViewModel
import com.qh.study.ui.theme.mainColor
import kotlinx.coroutines.CoroutineScope

/**
 * 优惠券列表
 */
class CouponListContent(
    private val usableCoupon: State<List<Coupon>?>,
    private val viewModel: OrderViewModel,
    private val goodsId: String,
    private val goodsType: Int,
    private val scope: CoroutineScope,
    private val state: ModalBottomSheetState,
    private val couponId: State<String?>
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // A null list and an empty list both add the "no usable coupons" line. It is added before
        // the heading item below, so in that case it sits above the heading, which is still shown.
        if (usableCoupon.value.isNullOrEmpty()) {
            scope.item {
                Text(
                    text = "无可用优惠券",
                    modifier = Modifier
                        .padding(vertical = 15.dp)
                        .fillMaxWidth(),
                    textAlign = TextAlign.Center,
                    style = TextStyle(Color(0xff999999), fontSize = 14.sp)
                )
            }
        }
        // The heading is added on every call, whether or not there are coupons.
        scope.item {
            Text(
                text = "可用优惠券",
                modifier = Modifier
                    .padding(vertical = 10.dp)
                    .padding(start = 15.dp),
                textAlign = TextAlign.Start,
                style = TextStyle(Color(0xff666666), fontSize = 14.sp)
            )
        }
        // Adds one lazy item per coupon in list order. A null list adds none here, and inside each
        // item the lambda parameter "it" is the coupon.
        usableCoupon.value?.forEach {
            scope.item {
                // ApplyCouponAction is built during composition and is the click handler,
                // receiving the sheet state so the handler can act on the bottom sheet.
                Box(
                    Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 10.dp, vertical = 5.dp)
                        .background(
                            Color.White,
                            RoundedCornerShape(5.dp)
                        )
                        .clickable(
                            onClick = ApplyCouponAction(
                                viewModel,
                                it,
                                goodsId,
                                goodsType,
                                this@CouponListContent.scope,
                                state
                            )
                        ),
                    contentAlignment = Alignment.TopStart
                ) {

                    ConstraintLayout(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 15.dp)
                            .height(70.dp)
                    ) {
                        // This creates references for the three composables
                        // in the ConstraintLayout's body
                        val (discount, column, checkIcon) = createRefs()

                        // Coupon types 1 and 3 show the fixed couponPrice followed by 元. Any other
                        // type shows couponDiscount multiplied by 10, followed by 折.
                        Text(
                            text = if (it.couponType == 1 || it.couponType == 3) "${it.couponPrice}元" else "${it.couponDiscount * 10}折",
                            Modifier.constrainAs(discount) {
                                start.linkTo(parent.start)
                                top.linkTo(parent.top)
                                bottom.linkTo(parent.bottom)
                                // A bias of 0.4 between the top and bottom links puts the amount a
                                // little above the row's vertical centre.
                                verticalBias = 0.4f
                            },
                            style = TextStyle(color = mainColor, fontSize = 22.sp),
                        )

                        // The name and expiry stack sits right after the amount's end edge with no
                        // margin, and is centred vertically by its top and bottom links.
                        Column(
                            Modifier.constrainAs(column) {
                                start.linkTo(discount.end)
                                top.linkTo(parent.top)
                                bottom.linkTo(parent.bottom)
                            },
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            // Shows the coupon's name in the darker text colour, above the expiry
                            // line.
                            Text(
                                text = it.couponName,
                                style = TextStyle(color = Color(0xff333333), fontSize = 14.sp),
                            )
                            // The expiry text is endTime with 过期 appended, so its form depends on
                            // how endTime is stored.
                            Text(
                                text = "${it.endTime}过期",
                                style = TextStyle(color = Color(0xff666666), fontSize = 12.sp),
                            )
                        }
                        // The selected coupon is found by comparing each couponId with
                        // couponId.value.toString(). When the selection is null, that becomes the
                        // text "null", so only a coupon with that exact id would show the green
                        // check.
                        Image(
                            painter = painterResource(id = if (it.couponId == couponId.value.toString()) R.drawable.ic_checked_green else R.drawable.ic_check),
                            contentDescription = "",
                            modifier = Modifier
                                .width(20.dp)
                                .height(20.dp)
                                .constrainAs(checkIcon) {
                                    // Pinning the icon to the parent's end and to both its top and
                                    // bottom keeps it at the right edge, vertically centred in the
                                    // 70dp row.
                                    top.linkTo(parent.top)
                                    bottom.linkTo(parent.bottom)
                                    end.linkTo(parent.end)
                                }
                        )
                    }
                }
            }
        }
    }
}
