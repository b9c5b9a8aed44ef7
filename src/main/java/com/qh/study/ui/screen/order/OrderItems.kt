/*
 * Provides the list rows and bars shared by the order screens. Plain composables take ready
 * values, while OrderVipLazyContent and the three Order*Item classes hold State references and
 * read them only when invoked. Every price is a Float divided by 100 at display time, and a null
 * State value falls back to 0f, which shows as "¥ 0.0". The VIP list follows the confirm list's
 * layout but ends with VipPayTypeItem. CouponInputContent writes edits through CouponTextChanged
 * and gives the same holder to CouponBindAction.
 */
package com.qh.study.ui.screen.order

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.rememberAsyncImagePainter
import com.qh.study.R
import com.qh.study.model.Order
import com.qh.study.model.OrderPrice
import com.qh.study.model.VipProduct
import com.qh.study.ui.order.OrderViewModel
import com.qh.study.ui.theme.mainColor
import kotlinx.coroutines.CoroutineScope

// Rows shared by the confirm, VIP and pay screens. Prices arrive in cents and show in yuan.

/** The goods bought: cover, name and price. */
@Composable
internal fun GoodsItem(cover: String, name: String, price: Float) {
    // Top alignment keeps the text column level with the image's top edge even when the name wraps
    // to two lines.
    Row(modifier = Modifier.fillMaxWidth().padding(15.dp), verticalAlignment = Alignment.Top) {
        Image(
            painter = rememberAsyncImagePainter(cover),
            contentDescription = null,
            modifier = Modifier.width(120.dp).height(68.dp).clip(RoundedCornerShape(5.dp)),
            contentScale = ContentScale.Crop
        )
        Column(
            modifier = Modifier.padding(start = 10.dp).height(68.dp),
            verticalArrangement = Arrangement.SpaceBetween
        ) {
            Text(name, maxLines = 2, overflow = TextOverflow.Ellipsis, style = TextStyle(color = Color(0xFF333333), fontSize = 14.sp))
            // Float division gives the shown amount. For example, 1990f becomes "¥ 19.9" and 2000f
            // becomes "¥ 20.0"; there is no fixed two-decimal format.
            Text("¥ ${price / 100}", style = TextStyle(color = mainColor, fontSize = 14.sp))
        }
    }
}

/** The chosen coupon; a tap opens the coupon sheet. */
@Composable
internal fun CouponItem(couponName: String, onClick: () -> Unit) {
    // clickable comes before padding, so the whole 50dp row, including its side padding, responds
    // to taps.
    Row(
        modifier = Modifier.fillMaxWidth().height(50.dp).clickable(onClick = onClick).padding(horizontal = 15.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text("优惠券", style = TextStyle(color = Color(0xFF333333), fontSize = 15.sp))
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(couponName, style = TextStyle(color = mainColor, fontSize = 14.sp))
            Image(painter = painterResource(R.drawable.ic_right), contentDescription = null, modifier = Modifier.width(20.dp).height(20.dp))
        }
    }
}

/** The price the server answered: goods amount and coupon discount. */
@Composable
internal fun PriceItem(orderPrice: OrderPrice?) {
    Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 15.dp, vertical = 5.dp)) {
        Row(modifier = Modifier.fillMaxWidth().height(30.dp), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
            Text("商品金额", style = TextStyle(color = Color(0xFF666666), fontSize = 14.sp))
            // originPrice and discount fall back to 0f separately, so a partly filled OrderPrice
            // still renders.
            Text("¥ ${(orderPrice?.originPrice ?: 0f) / 100}", style = TextStyle(color = Color(0xFF333333), fontSize = 14.sp))
        }
        Row(modifier = Modifier.fillMaxWidth().height(30.dp), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
            Text("优惠", style = TextStyle(color = Color(0xFF666666), fontSize = 14.sp))
            // The minus sign is literal text and the discount is shown as a positive amount. For
            // example, 500f shows as "- ¥ 5.0".
            Text("- ¥ ${(orderPrice?.discount ?: 0f) / 100}", style = TextStyle(color = mainColor, fontSize = 14.sp))
        }
    }
}

/** The pay bar: the amount to pay and 立即支付. */
@Composable
internal fun PayBottomBar(payPrice: Float?, onPay: () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth().background(Color.White).navigationBarsPadding().height(56.dp).padding(horizontal = 15.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A null payPrice shows "实付：¥ 0.0". The button is not disabled in that case, so onPay can
        // run before a price arrives.
        Text("实付：¥ ${(payPrice ?: 0f) / 100}", style = TextStyle(color = mainColor, fontSize = 16.sp))
        Button(
            onClick = onPay,
            shape = RoundedCornerShape(20.dp),
            colors = ButtonDefaults.buttonColors(backgroundColor = mainColor),
            content = payNowButtonText
        )
    }
}

/** The coupon code field of the coupon sheet and its bind button. */
@Composable
internal fun CouponInputContent(
    couponState: MutableState<TextFieldValue>,
    viewModel: OrderViewModel,
    goodsId: String,
    goodsType: Int
) {
    // fillMaxSize makes the row take the parent's whole size, so the sheet container decides its
    // height.
    Row(modifier = Modifier.fillMaxSize().padding(start = 15.dp), verticalAlignment = Alignment.CenterVertically) {
        BasicTextField(
            value = couponState.value,
            onValueChange = CouponTextChanged(couponState),
            modifier = Modifier.weight(1f),
            singleLine = true,
            textStyle = TextStyle(color = Color(0xFF333333), fontSize = 14.sp),
            decorationBox = { innerTextField ->
                Box(contentAlignment = Alignment.CenterStart) {
                    // The hint is drawn in the same Box as innerTextField, beneath it, and only
                    // while the text is empty.
                    if (couponState.value.text.isEmpty()) {
                        Text("请输入优惠码", style = TextStyle(color = Color(0xFF999999), fontSize = 14.sp))
                    }
                    innerTextField()
                }
            }
        )
        // The bind action gets the holder rather than its text, together with the goods id and
        // type, so it reads the code at tap time.
        TextButton(onClick = CouponBindAction(couponState, viewModel, goodsId, goodsType)) {
            Text("兑换", color = mainColor)
        }
    }
}

/** The VIP list: product, coupon (opens the coupon sheet), price and the pay types. */
internal class OrderVipLazyContent(
    private val vipDetail: State<VipProduct?>,
    private val payType: MutableState<Int>,
    private val scope: CoroutineScope,
    private val state: ModalBottomSheetState,
    private val couponName: State<String?>,
    private val orderPrice: State<OrderPrice?>
) : (LazyListScope) -> Unit {
    /**
     * The item order here matches the confirm list, with the product in place of the goods.
     */
    override fun invoke(lazyListScope: LazyListScope) {
        lazyListScope.item {
            val vip = vipDetail.value
            GoodsItem(vip?.productCover ?: "", vip?.productName ?: "", vip?.productPrice ?: 0f)
        }
        lazyListScope.item(content = vipOrderDivider)
        lazyListScope.item { CouponItem(couponName.value ?: "", ShowSheetAction(scope, state)) }
        lazyListScope.item { PriceItem(orderPrice.value) }
        lazyListScope.item(content = vipOrderDivider)
        // The pay-type choice is delegated to VipPayTypeItem with the shared payType holder,
        // instead of the two inline rows used on the confirm screen.
        lazyListScope.item { VipPayTypeItem(payType) }
    }
}

/** Pay screen: the order number. */
internal class OrderHeaderItem(private val orderDetail: State<Order?>) {
    /**
     * itemScope is not used. The parameter lets the instance be called from inside an item lambda.
     */
    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        Text(
            "订单编号：${orderDetail.value?.orderId ?: ""}",
            modifier = Modifier.padding(15.dp),
            style = TextStyle(color = Color(0xFF666666), fontSize = 13.sp)
        )
    }
}

/** Pay screen: the amount to pay. */
internal class OrderAmountItem(private val orderDetail: State<Order?>) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        Column(modifier = Modifier.fillMaxWidth().padding(15.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            Text("需支付", style = TextStyle(color = Color(0xFF666666), fontSize = 14.sp))
            // payPrice falls back to 0f. For example, 9900f shows as "¥ 99.0" in 28sp type.
            Text("¥ ${(orderDetail.value?.payPrice ?: 0f) / 100}", style = TextStyle(color = mainColor, fontSize = 28.sp))
        }
    }
}

/** Pay screen: the goods of the order. */
internal class OrderGoodsItem(private val orderDetail: State<Order?>) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        val order = orderDetail.value
        // Uses the same fallbacks as the confirm list's goods item: empty cover and name, and
        // price 0f.
        GoodsItem(order?.goodsCover ?: "", order?.goodsName ?: "", order?.goodsPrice ?: 0f)
    }
}
