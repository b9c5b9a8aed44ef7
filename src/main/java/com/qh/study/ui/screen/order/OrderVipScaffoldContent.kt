/*
 * Lays out the VIP order screen as a Scaffold, with a top bar built from the back callback, a
 * bottom pay bar and the sheet content as the body. The bottom bar's order action and the body
 * receive the same payType MutableState instance, and the same viewModel and selectOrderResult
 * callback. Inputs are held as State objects and read inside the slot lambdas, so a change
 * recomposes the slot that reads it.
 */
package com.qh.study.ui.screen.order

import android.content.Context

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import com.qh.study.model.OrderPrice
import com.qh.study.model.VipProduct
import com.qh.study.ui.order.OrderViewModel

import kotlinx.coroutines.CoroutineScope

/**
 * Scaffold 层：顶部导航、底部栏与内容的结构编排
 * */
internal class OrderVipScaffoldContent(
    private val pressOnBack: () -> Unit,
    private val orderPrice: State<OrderPrice?>,
    private val viewModel: OrderViewModel,
    private val goodsId: String,
    private val goodsType: Int,
    private val couponId: State<String?>,
    private val payType: MutableState<Int>,
    private val context: Context,
    private val selectOrderResult: (String) -> Unit,
    private val vipDetail: State<VipProduct?>,
    private val scope: CoroutineScope,
    private val state: ModalBottomSheetState,
    private val couponName: State<String?>,
    private val isPay: State<Boolean>,
) {
    @Composable
    operator fun invoke() {
        // Reading orderPrice.value inside the bottomBar lambda means only this slot depends on the
        // price. It passes a null payPrice while orderPrice holds no value. A new
        // VipCreateOrderAction is built each time the slot recomposes.
        Scaffold(
            topBar = { VipTopBar(pressOnBack)() },
            bottomBar = { PayBottomBar(orderPrice.value?.payPrice, VipCreateOrderAction(
                viewModel = viewModel,
                goodsId = goodsId,
                goodsType = goodsType,
                couponId = couponId,
                payType = payType,
                context = context,
                selectOrderResult = selectOrderResult
            )) }
        ) {
            // The Scaffold's content PaddingValues are handed on as the invoke argument.
            OrderVipSheetContent(
                vipDetail = vipDetail,
                payType = payType,
                scope = scope,
                state = state,
                couponName = couponName,
                orderPrice = orderPrice,
                isPay = isPay,
                viewModel = viewModel,
                selectOrderResult = selectOrderResult
            )(it)
        }
    }
}
