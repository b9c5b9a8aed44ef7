/*
 * Builds the order confirm screen from state the caller owns: the price, goods detail, coupon id
 * and name, the pay flag and the mutable pay type. Paying runs in two steps. The bar's click asks
 * the view model to create the order with the goods id, type and coupon id, and hands it a
 * PayOrderAction built from the payType holder itself rather than its current value.
 * ConfirmLazyContent builds list items that each read their own State inside the item lambda.
 * Because of that, a change to the price or coupon name recomposes only the items that read it.
 */
package com.qh.study.ui.screen.order

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.AlertDialog
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import com.qh.study.model.Order
import com.qh.study.model.OrderPrice
import com.qh.study.ui.order.OrderViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Scaffold of the order confirm screen: top bar, the pay bar below, the goods list, and the pay
 * dialog shown while isPay holds true. The bar and the list get the same price and pay type
 * holders, so both reflect one price and one pay type.
 */
@Composable
internal fun confirmContent(
    pressOnBack: () -> Unit,
    orderPrice: State<OrderPrice?>,
    viewModel: OrderViewModel,
    goodsId: String,
    goodsType: Int,
    couponId: State<String?>,
    payType: MutableState<Int>,
    context: Context,
    selectOrderResult: (String) -> Unit,
    goodsDetail: State<Order?>,
    scope: CoroutineScope,
    state: ModalBottomSheetState,
    couponName: State<String?>,
    isPay: State<Boolean>
) {
    // The bottom bar shows orderPrice's payPrice, so the amount shown and the price row in the
    // list come from the same server answer.
    Scaffold(
        topBar = { TopBarContent(pressOnBack)() },
        bottomBar = {
            // 立即支付: create the order, then pay it with the chosen pay type.
            PayBottomBar(orderPrice.value?.payPrice) {
                // A missing coupon is sent as an empty string; for example, couponId.value null
                // becomes "".
                viewModel.createOrder(goodsId, goodsType, couponId.value ?: "", PayOrderAction(viewModel, payType, context, selectOrderResult))
            }
        }
    ) {
        // A new ConfirmLazyContent is built on each composition from the same holders, so the list
        // always reads the latest States.
        LazyColumn(
            modifier = Modifier.fillMaxWidth(),
            content = ConfirmLazyContent(goodsDetail, payType, scope, state, couponName, orderPrice)
        )
        // Dismissing and confirming both call postPay(false) and then open the result page.
        if (isPay.value) {
            // viewModel.orderId is read when the dialog composes, not when it is tapped. Both
            // handlers therefore get the id that was current once isPay turned true.
            AlertDialog(
                onDismissRequest = ConfirmPayDialogConfirm(viewModel, selectOrderResult, viewModel.orderId),
                confirmButton = {
                    TextButton(
                        onClick = ConfirmPayButtonClick(viewModel, selectOrderResult, viewModel.orderId),
                        content = ComposableSingletonsConfirmKt.okButtonText
                    )
                },
                title = ComposableSingletonsConfirmKt.promptText,
                text = ComposableSingletonsConfirmKt.paySuccessText
            )
        }
    }
}

/**
 * The confirm list: goods, coupon (opens the coupon sheet), price, then the WeChat (14) and
 * Alipay (23) rows.
 */
internal class ConfirmLazyContent(
    private val goodsDetail: State<Order?>,
    private val payType: MutableState<Int>,
    private val scope: CoroutineScope,
    private val state: ModalBottomSheetState,
    private val couponName: State<String?>,
    private val orderPrice: State<OrderPrice?>
) : (LazyListScope) -> Unit {
    /**
     * The order of these calls fixes the order on screen: goods, divider, coupon, price, divider,
     * pay types.
     */
    override fun invoke(lazyListScope: LazyListScope) {
        lazyListScope.item {
            val goods = goodsDetail.value
            // With no detail yet, the cover and name are empty and the price is 0f. GoodsItem
            // shows that as "¥ 0.0".
            GoodsItem(goods?.goodsCover ?: "", goods?.goodsName ?: "", goods?.goodsPrice ?: 0f)
        }
        lazyListScope.item(content = ComposableSingletonsConfirmKt.divider)
        // With no coupon chosen the name is empty. A tap launches the sheet on the caller's scope
        // through ShowBottomSheetAction.
        lazyListScope.item { CouponItem(couponName.value ?: "", ShowBottomSheetAction(scope, state)) }
        lazyListScope.item { PriceItem(orderPrice.value) }
        lazyListScope.item(content = ComposableSingletonsConfirmKt.divider)
        lazyListScope.item {
            Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 10.dp)) {
                Text("支付方式", style = TextStyle(color = Color(0xFF8C8D8E), fontSize = 15.sp))
                // The WeChat row writes 14 inline, while the Alipay row below writes through
                // SelectAlipay. Both content blocks receive the shared payType, so their checked
                // state follows whichever value was last written.
                ConstraintLayout(modifier = Modifier.fillMaxWidth().height(50.dp).clickable { payType.value = 14 }) {
                    WechatConstraintContent(this, {}, payType)()
                }
                ConstraintLayout(modifier = Modifier.fillMaxWidth().height(50.dp).clickable(onClick = SelectAlipay(payType))) {
                    AlipayConstraintContent(this, {}, payType)()
                }
            }
        }
    }
}
