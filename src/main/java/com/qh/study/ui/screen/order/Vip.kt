/*
 * Composes the VIP order screen: a loading wrapper around a modal bottom sheet for coupons, laid
 * over the order scaffold. LiveData from the view model are observed as Compose state, so each new
 * posted value recomposes the screen. The sheet content and the scaffold content get the same view
 * model, coroutine scope, sheet state and coupon id state. Both content objects are built anew on
 * each composition and invoked right away.
 */
package com.qh.study.ui.screen.order

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.TextFieldValue
import com.qh.study.ui.compose.LoadingLayout
import com.qh.study.ui.order.OrderViewModel

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun OrderVipScreen(
    viewModel: OrderViewModel, goodsId: String, goodsType: Int,
    selectOrderResult: (String) -> Unit, pressOnBack: () -> Unit
) {
    val context = LocalContext.current
    // Starts as false, so the loading layer is hidden until the LiveData emits.
    val isLoading = viewModel.isLoading.observeAsState(false)
    val sheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)
    // Pages of the coupon sheet: usable and unusable coupons
    val pagerState = rememberPagerState(pageCount = { 2 })
    val coroutineScope = rememberCoroutineScope()
    val isPay = viewModel.isPay.observeAsState(false)
    // With no initial value, this and the later nullable states stay null until their first
    // emission, and the content they feed must handle null.
    val vipDetailResult = viewModel.vipDetail.observeAsState()
    val orderPriceResult = viewModel.orderPrice.observeAsState()
    // The payment-type choice lives only in this screen, is kept across recompositions, and goes
    // to the scaffold as a MutableState.
    val payType = remember { mutableStateOf(14) }
    val couponId = viewModel.couponId.observeAsState()
    val couponName = viewModel.couponName.observeAsState()
    // The coupon-code text starts empty and is owned here, so it survives recompositions of the
    // sheet.
    val couponTextFieldValueState = remember { mutableStateOf(TextFieldValue()) }
    val usableCoupon = viewModel.usableCoupon.observeAsState()
    val disableCoupon = viewModel.disableCoupon.observeAsState()
    LoadingLayout(isLoading.value) {
        // VipModalSheetContent returns a function that is applied to the sheet's ColumnScope
        // receiver through (this).
        ModalBottomSheetLayout(
            sheetContent = {
                VipModalSheetContent(
                    couponTextFieldValueState,viewModel,goodsId,goodsType,pagerState,
                    coroutineScope,usableCoupon,sheetState,couponId,
                    disableCoupon)(this)
            },
            sheetState = sheetState,
            sheetShape = MaterialTheme.shapes.small,
        ) {
            // The content object is invoked with () to emit the scaffold.
            OrderVipScaffoldContent(
                pressOnBack,orderPriceResult,viewModel,goodsId,goodsType,couponId,payType,context,
                selectOrderResult,vipDetailResult,coroutineScope,sheetState,couponName,isPay,
            )()
        }
    }

}
