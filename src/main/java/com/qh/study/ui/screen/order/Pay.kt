/*
 * Renders the order payment screen: a top bar with a back button, the order content and a bottom
 * bar showing the payable price. Loading state, paid state and order detail come from the view
 * model's LiveData, observed as Compose state. The selected pay type is local remembered state,
 * handed as a MutableState to OrderPayContent and read by the bottom bar. Tapping pay calls
 * viewModel.payOrder, and its callback value goes to doAliPay or doWxPay depending on that type.
 */
package com.qh.study.ui.screen.order

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.qh.study.ui.compose.LoadingLayout
import com.qh.study.ui.order.OrderViewModel

@Composable
fun OrderPayScreen(
    viewModel: OrderViewModel,
    orderId: String,
    selectOrderResult: (id: String) -> Unit,
    pressOnBack: () -> Unit
) {
    // Read here during composition, because a CompositionLocal cannot be read inside the
    // non-composable click callback that later passes it to doAliPay.
    val context = LocalContext.current
    val isLoading by viewModel.isLoading.observeAsState(false)
    // Kept as a State object rather than a delegated value, so OrderPayContent receives the holder
    // itself.
    val isPay = viewModel.isPay.observeAsState(false)
    // Null until the LiveData first emits, so OrderPayContent and PayBottomBar must handle a
    // missing detail.
    val orderDetail = viewModel.orderDetail.observeAsState()
    // Starts at 14, so a user who never changes it takes the doWxPay branch; remember keeps the
    // choice across recompositions.
    val payType = remember { mutableStateOf(14) }

    LoadingLayout(isLoading) {
        Scaffold(
            topBar = {
                TopAppBar(
                    title = {  },
                    modifier = Modifier
                            .statusBarsPadding()
                            .height(40.dp),
                    navigationIcon = {
                        IconButton(onClick = { pressOnBack() }) {
                            Icon(Icons.Filled.ArrowBack, null)
                        }
                    },
                    backgroundColor = Color.White,
                    elevation = 0.dp
                )
            },
            content = { OrderPayContent(orderDetail, payType, isPay, viewModel,selectOrderResult, orderId)(it) },
            bottomBar = {
                PayBottomBar(orderDetail.value?.payPrice) {
                    // payType.value is read when the button is clicked, not when the screen is
                    // composed.
                    viewModel.payOrder(orderId, payType.value) {
                        // These are two separate checks, so a pay type other than 23 or 14 starts
                        // neither payment.
                        if (payType.value == 23) {
                            // Alipay result: 0 = cancelled, 1 = paid, anything else = failed
                            doAliPay(context, it) { result ->
                                when (result) {
                                    0 -> {
                                        viewModel.postLoading(false)
                                        viewModel.postToast("您取消了支付")
                                    }
                                    // Loading is cleared only in the cancel and failure branches;
                                    // a successful payment instead hands orderId to
                                    // selectOrderResult.
                                    1 -> {
                                        selectOrderResult(orderId)
                                    }
                                    else -> {
                                        viewModel.postLoading(false)
                                        viewModel.postToast("支付失败，请重试")
                                    }
                                }
                            }
                        }
                        if (payType.value == 14) {
                            // No result callback is given here, so this screen does not handle the
                            // outcome of this branch.
                            doWxPay(it)
                        }
                    }
                }
            },
        )
    }
}
