/*
 * Builds the order confirmation screen and holds two payment helpers. The screen observes the view
 * model's LiveData (loading, pay flag, goods detail, price, coupon id and name, usable and
 * disabled coupons) as Compose state. It wraps a modal bottom sheet of coupon content over the
 * main confirm content, all inside a loading layout. doAliPay runs Alipay's payV2 on a worker
 * thread and sends the result to a handler tied to the callback. doWxPay turns JSON into a WeChat
 * PayReq and sends it through the app-wide API.
 */
package com.qh.study.ui.screen.order

import android.app.Activity
import android.content.Context
import android.os.Message
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.ExperimentalMaterialApi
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
import com.alipay.sdk.app.PayTask
import com.google.gson.Gson
import com.qh.study.StudyApp
import com.qh.study.model.WxPayInfo
import com.qh.study.ui.compose.LoadingLayout
import com.qh.study.ui.order.OrderViewModel
import com.tencent.mm.opensdk.modelpay.PayReq

@OptIn(ExperimentalMaterialApi::class, ExperimentalFoundationApi::class)
@Composable
fun OrderConfirmScreen(viewModel: OrderViewModel, goodsId: String, goodsType: Int, selectOrderResult: (String) -> Unit, pressOnBack: () -> Unit) {
    val context = LocalContext.current
    val isLoading = viewModel.isLoading.observeAsState(initial = false)
    val modalBottomSheetState = rememberModalBottomSheetState(initialValue = ModalBottomSheetValue.Hidden)
    // Two pages: usable and disabled coupons
    val pagerState = rememberPagerState(initialPage = 0, initialPageOffsetFraction = 0f) { 2 }
    val coroutineScope = rememberCoroutineScope()

    val isPay = viewModel.isPay.observeAsState(initial = false)
    val goodsDetail = viewModel.goodsDetail.observeAsState()
    val totalPrice = viewModel.orderPrice.observeAsState()
    // Kept in local remembered state, not the view model, so the chosen pay type resets once the
    // screen leaves composition.
    val payType = remember { mutableStateOf(14)}
    val couponId = viewModel.couponId.observeAsState()
    val couponName = viewModel.couponName.observeAsState()
    // The typed coupon code survives recomposition because it lives here, and it is handed only to
    // the sheet content.
    val couponText = remember { mutableStateOf(TextFieldValue("")) }
    val usableCoupon = viewModel.usableCoupon.observeAsState()
    val disabledCoupon = viewModel.disableCoupon.observeAsState()

    LoadingLayout(state = isLoading.value) {
        ModalBottomSheetLayout(sheetContent = {
            ConfirmScreenContent(couponState= couponText, viewModel= viewModel, goodsId= goodsId, goodsType= goodsType, pagerState= pagerState, scope= coroutineScope,
                usableCoupon= usableCoupon, sheetState= modalBottomSheetState, couponId= couponId, disableCoupon= disabledCoupon
            )(this)
        }, sheetState = modalBottomSheetState,
            sheetShape = MaterialTheme.shapes.small) {

            // Gets the same sheet state and coroutine scope as the sheet content, so both sides
            // work on one sheet.
            confirmContent(pressOnBack, totalPrice, viewModel, goodsId, goodsType, couponId, payType, context, selectOrderResult, goodsDetail, coroutineScope, modalBottomSheetState, couponName, isPay)
        }
    }

}

/**
 * Returns at once, and the payment outcome arrives later through callBack. The context must be an
 * Activity, or the cast fails on the worker thread.
 */
fun doAliPay(context: Context, orderInfo: String, callBack: (Int) -> Unit) {

    val sdkPayFlag = 1
    val payHandler = AliPayHandler(sdkPayFlag, callBack)
    // payV2 blocks until the payment flow ends, so it must not run on the main thread.
    Thread {
        val alipay = PayTask(context as Activity)
        val result = alipay.payV2(orderInfo, true)
        val message = Message()
        message.what = sdkPayFlag
        message.obj = result
        // The result goes through the handler instead of calling callBack from this worker thread.
        payHandler.sendMessage(message)
    }.start()

}

fun doWxPay(info: String) {
    // Gson throws if info is not valid JSON for WxPayInfo.
    val wxPayInfo = Gson().fromJson(info, WxPayInfo::class.java)
    val request = PayReq()
    request.appId = wxPayInfo.appid
    request.partnerId = wxPayInfo.partnerid
    request.prepayId = wxPayInfo.prepayid
    // This is the fixed package value the WeChat SDK expects for app payments.
    request.packageValue = "Sign=WXPay"
    request.nonceStr = wxPayInfo.noncestr
    request.timeStamp = wxPayInfo.timestamp
    request.sign = wxPayInfo.sign
    StudyApp.wxApi.sendReq(request)
}
