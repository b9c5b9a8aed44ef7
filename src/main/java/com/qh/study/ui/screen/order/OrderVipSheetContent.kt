/*
 * Renders the VIP order body as a full-width LazyColumn whose items come from an
 * OrderVipLazyContent instance, followed by a payment result AlertDialog that is shown only while
 * isPay is true. The bottom sheet state, scope, coupon name and price are forwarded to the list
 * content. The dialog's dismiss action and its buttons are built from the same view model, result
 * callback and order id.
 */
package com.qh.study.ui.screen.order

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.AlertDialog
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier

import com.qh.study.model.OrderPrice
import com.qh.study.model.VipProduct
import com.qh.study.ui.order.OrderViewModel

import kotlinx.coroutines.CoroutineScope

/**
* Scaffold 内容：商品列表与支付结果弹窗
* */
internal class OrderVipSheetContent(
    private val vipDetail: State<VipProduct?>,
    private val payType: MutableState<Int>,
    private val scope: CoroutineScope,
    private val state: ModalBottomSheetState,
    private val couponName: State<String?>,
    private val orderPrice: State<OrderPrice?>,
    private val isPay: State<Boolean>,
    private val viewModel: OrderViewModel,
    private val selectOrderResult: (String) -> Unit,
) {
    @Composable
    operator fun invoke(it: PaddingValues) {
        // OrderVipLazyContent is passed directly as the content argument, so it has to be usable
        // as the LazyListScope receiver function. payType goes in as the shared MutableState, so a
        // write made there is seen by every other holder of it.
        LazyColumn(
            modifier = Modifier.fillMaxWidth(),
            content = OrderVipLazyContent(
                vipDetail = vipDetail,
                payType = payType,
                scope = scope,
                state = state,
                couponName = couponName,
                orderPrice = orderPrice,
            )
        )
        // 支付弹窗
        // 订单支付结果 弹窗
        if (isPay.value) {
            // isPay.value is read during composition, so the dialog appears when it turns true and
            // leaves composition when it turns false. viewModel.orderId is read at that same
            // moment, so dismiss and confirm use the id current at the last recomposition.
            AlertDialog(
                onDismissRequest = ConfirmPayDialogConfirm(viewModel, selectOrderResult, viewModel.orderId),
                confirmButton = { PayDialogButtons(viewModel, selectOrderResult, viewModel.orderId)() },
                title = promptText,
                text = paySuccessText,
            )
        }
    }
}
