/*
 * Renders the two pages of a coupon pager shown in a modal bottom sheet on the order confirmation
 * screen. Page 0 hands the usable coupons, the selected coupon id and the sheet state to
 * CouponListContent. Page 1 builds the unusable list itself as one card per coupon. Tapping a card
 * passes that coupon, the goods id and type, the coroutine scope and the sheet state to
 * CouponSelectAction. A private helper places each value text beside its grey label inside the
 * card's ConstraintLayout.
 */
package com.qh.study.ui.screen.order

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ReceiptLong
import androidx.compose.material.icons.rounded.RadioButtonChecked
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.ConstraintLayoutScope

import com.blankj.utilcode.util.TimeUtils
import com.qh.study.model.Coupon
import com.qh.study.ui.order.OrderViewModel

import kotlinx.coroutines.CoroutineScope

/** Pager pages of the coupon sheet: 0 shows usable coupons, 1 shows unusable ones. */
internal class ConfirmPagerContent(
    private val usableCoupon: State<List<Coupon>?>,
    private val viewModel: OrderViewModel,
    private val goodsId: String,
    private val goodsType: Int,
    private val scope: CoroutineScope,
    private val state: ModalBottomSheetState,
    private val couponId: State<String?>,
    private val disableCoupon: State<List<Coupon>?>
) {
    /**
     * Picks the content by page index alone. Only indexes 0 and 1 emit anything, so a pager with
     * more pages would show blank pages past index 1.
     */
    @Composable
    operator fun invoke(pagerScope: PagerScope, page: Int) {
        if (page == 0) {
            // Both pages fill the page with the same light grey backdrop, which sets off the white
            // coupon cards.
            LazyColumn(modifier = Modifier
                .fillMaxSize()
                .background(color = Color(0xFFF6F6F6))) {
                // Built with the usable list and the selected-id state, then invoked with this
                // LazyListScope, so whatever items it adds land in this column.
                CouponListContent(
                    usableCoupon,
                    viewModel,
                    goodsId,
                    goodsType,
                    scope,
                    state,
                    couponId
                )(this)
            }
        } else if (page == 1) {
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .background(color = Color(0xFFF6F6F6))
            ) {
                // The placeholder card appears when the unusable list is null or empty. The "不可用"
                // header item below is still added after it.
                if (disableCoupon.value.isNullOrEmpty()) {
                    item {
                        ConstraintLayout(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 10.dp, vertical = 10.dp)
                                .clip(shape = RoundedCornerShape(5.dp))
                                .background(color = Color.White)
                        ) {
                            Column(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(vertical = 5.dp)
                                    .background(color = Color.White),
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {
                                Icon(
                                    imageVector = Icons.Outlined.ReceiptLong,
                                    contentDescription = "",
                                    tint = Color.LightGray
                                )
                                Spacer(modifier = Modifier.height(5.dp))
                                Text(text = "无可用优惠券")
                            }

                        }
                    }
                }
                // The section header is added unconditionally, whether or not any unusable coupons
                // follow.
                item {
                    Text(
                        text = "不可用",
                        modifier = Modifier.padding(horizontal = 10.dp),
                        fontSize = 15.sp
                    )
                }
                // Each coupon becomes its own lazy item with no key, so items are matched by
                // position. A null list adds nothing after the header.
                disableCoupon.value?.forEach {
                    item {
                        // Inside onClick, it is the coupon from the enclosing forEach, because the
                        // click lambda takes no parameter. A fresh CouponSelectAction is built on
                        // every tap and invoked at once.
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 10.dp, vertical = 5.dp)
                                .background(color = Color.White, shape = RoundedCornerShape(5.dp))
                                .clickable(
                                    onClick = {
                                        CouponSelectAction(
                                            viewModel = viewModel,
                                            coupon = it,
                                            goodsId = goodsId,
                                            goodsType = goodsType,
                                            scope = scope,
                                            state = state
                                        )()
                                    }
                                )
                        ) {
                            // Each card is a fixed 70dp tall. The name row is centred vertically,
                            // and the price, deadline and start rows stack below it with gaps of
                            // 3dp, 3dp and 5dp.
                            ConstraintLayout(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = 15.dp)
                                    .height(70.dp)
                            ) {
                                // Only the icon and the four labels use these refs. Value texts
                                // get their own refs from constraintsPlaceText, so nothing here
                                // can constrain against them.
                                val (
                                    consImgRef,
                                    consRefName,
                                    consRefPrice,
                                    consRefValue,
                                    consRefTime,
                                    consRefBtn
                                ) = createRefs()
                                // Pinned to the card's start and centred vertically. The 5dp
                                // padding inside a 20dp box leaves about 10dp for the glyph.
                                Icon(
                                    imageVector = Icons.Rounded.RadioButtonChecked,
                                    contentDescription = null,
                                    modifier = Modifier
                                        .constrainAs(consImgRef) {
                                            centerVerticallyTo(parent)
                                            start.linkTo(parent.start)
                                        }
                                        .width(20.dp)
                                        .height(20.dp)
                                        .padding(5.dp)
                                        .clip(shape = CircleShape),
                                    tint = Color.LightGray
                                )
                                Text(
                                    text = "优惠券名称",
                                    modifier = Modifier.constrainAs(consRefName) {
                                        // Linking both top and bottom to the parent centres the
                                        // name label vertically in the 70dp card, 10dp after the
                                        // icon.
                                        start.linkTo(consImgRef.end, 10.dp)
                                        top.linkTo(parent.top)
                                        bottom.linkTo(parent.bottom)
                                    }, fontSize = 15.sp,
                                    overflow = TextOverflow.Ellipsis,
                                    fontWeight = FontWeight(600),
                                )
                                // The coupon name sits 15dp after its label, wider than the 5dp
                                // default used by the other value texts.
                                Text(
                                    text = it.couponName,
                                    modifier = constraintsPlaceText(
                                        consRefName,
                                        consRefName.end,
                                        Pair(15.dp, null)
                                    ), fontSize = 15.sp
                                )
                                Text(text = "优惠券金额",
                                    modifier = Modifier.constrainAs(consRefPrice) {
                                        top.linkTo(consRefName.bottom, 3.dp)
                                    }, color = Color.Gray,
                                    fontSize = 11.sp)
                                // A positive percent takes priority over couponType. For example,
                                // percent 0, couponType 1, couponPrice 100 and matchPrice 10 fall
                                // to the last branch and show "满 100 元可减 10 元". Any percent above
                                // 0 shows "- ¥ 10 (percent%)" regardless of type.
                                Text(
                                    text = if (it.percent > 0F) "- ¥ " + it.matchPrice + " (" + it.percent + "%)" else if (it.couponType == 3) "新用户立减 - ¥ " + it.matchPrice
                                    else "满 " + it.couponPrice + " 元可减 " + it.matchPrice + " 元", fontSize = 15.sp,
                                    color = Color.Red, modifier = constraintsPlaceText(
                                        consRefPrice,
                                        consRefPrice.end
                                    )
                                )
                                Text(text = "截止时间", modifier = Modifier.constrainAs(consRefValue) {
                                    top.linkTo(consRefPrice.bottom, 3.dp)
                                }, color = Color.Gray, fontSize = 11.sp)
                                // The text depends on effectCondition. Condition 3 joins
                                // createTime and effectValue with " - ". Condition 1 shows the raw
                                // day count, so "7" gives "7 天 ". Every other value shows endTime.
                                Text(
                                    text = if (it.effectCondition == 3) it.createTime + " - " + it.effectValue else if (it.effectCondition == 1) it.effectValue + " 天 " else it.endTime,
                                    color = Color.LightGray,
                                    fontSize = 15.sp,
                                    modifier = constraintsPlaceText(
                                        consRefValue,
                                        consRefValue.end
                                    )
                                )
                                // This row sits 5dp below the deadline row, slightly more than the
                                // 3dp gaps above it.
                                Text(text = "生效时间", modifier = Modifier.constrainAs(consRefTime) {
                                    top.linkTo(consRefValue.bottom, 5.dp)
                                }, color = Color.Gray, fontSize = 11.sp)
                                // For condition 1 the start is shown as now minus effectValue
                                // days, as a date like the other times. For example, "7"
                                // subtracts 7 × 86,400,000 = 604,800,000 ms; a missing or
                                // non-numeric day count subtracts nothing.
                                Text(
                                    text = if (it.effectCondition == 3) it.createTime
                                    else if (it.effectCondition == 1) TimeUtils.millis2String(System.currentTimeMillis() - ((it.effectValue?.toLongOrNull() ?: 0) * 1000 * 60 * 60 * 24)) else it.startTime,
                                    color = Color.LightGray,
                                    fontSize = 15.sp,
                                    modifier = constraintsPlaceText(
                                        consRefTime,
                                        consRefTime.end
                                    )
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Places a value text of a coupon card after its label: its start on [start] (the label's end)
 * with the first margin of [margins], its top level with [label]. The second margin applies when
 * the label is gone.
 */
private fun ConstraintLayoutScope.constraintsPlaceText(
    label: ConstrainedLayoutReference,
    start: ConstraintLayoutBaseScope.VerticalAnchor,
    margins: Pair<Dp, Dp?> = Pair(5.dp, null)
): Modifier = Modifier.constrainAs(createRef()) {
    // A new ref is created on every call, so each value text gets its own anchor. The first margin
    // applies normally, and the second applies only when the label is gone, defaulting to 0dp.
    // With the defaults, a value sits 5dp after its label.
    this.start.linkTo(start, margins.first, margins.second ?: 0.dp)
    // Aligning tops rather than baselines keeps the 15sp value on the same row as its 11sp label.
    // Its text therefore starts at the same top edge but reaches lower.
    top.linkTo(label.top)
}
