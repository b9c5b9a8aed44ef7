/*
 * Shows the outcome of an order payment: while a loading layout covers the screen, it asks the
 * view model for the order's state each time a countdown helper composes, until the query reports
 * a final code or the countdown reaches 0. Two remembered flags, loading and success, are shared
 * between the polling callbacks and the result text. A 59-step, one-second flow drives the
 * polling, and at 0 it ends loading, so a timeout shows the failure text.
 */
package com.qh.study.ui.screen.order

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Home
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import com.qh.study.ui.compose.LoadingLayout
import com.qh.study.ui.order.OrderViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

@Composable
fun OrderResultScreen(
    viewModel: OrderViewModel,
    orderId: String,
    pressOnBack: (isConfirmed: Boolean) -> Unit,
) {
    val isLoading = remember { mutableStateOf(true) }

    val isSuccess = remember { mutableStateOf(false) }

    val context = LocalContext.current

    // 倒计时未结束时持续查询订单状态，倒计时结束后停止加载
    // Remembered, so a recomposition keeps the running countdown.
    RepeatReq(flow = remember { countdownFlow() }, reset = {
        // Ends the wait only; a success already shown stays.
        isLoading.value = false
    }, callback = {
        if (isLoading.value) {
            // Codes -1 and -2 end in failure and 1 in success; any other code leaves loading on,
            // so the next countdown tick queries again.
            viewModel.queryOrder(orderId) {
                when (it) {
                    -1, -2 -> {
                        isLoading.value = false
                        isSuccess.value = false
                    }
                    1 -> {
                        isLoading.value = false
                        isSuccess.value = true
                    }
                }
            }
        }
    })
    LoadingLayout(isLoading.value) {
        Scaffold(
            topBar = {
                TopAppBar(
                    title = {},
                    navigationIcon = {
                        IconButton(onClick = { pressOnBack(true) }) {
                            Icon(Icons.Filled.ArrowBack, contentDescription = null)
                        }
                    },
                    actions = {
                        IconButton(onClick = { pressOnBack(true) }) {
                            Icon(imageVector = Icons.Filled.Home, contentDescription = null)
                        }
                    }
                )
            },
            content = { padding ->
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(padding),
                    contentAlignment = Alignment.Center
                ) {
                    // Nothing shows during loading; when loading stops without code 1, isSuccess
                    // is still false and the failure text appears.
                    if (!isLoading.value) {
                        Text(text = if (isSuccess.value) "支付成功" else "支付失败")
                    }
                }
            }
        )
    }

}

@Composable
private fun RepeatReq(flow: Flow<Int>,
              reset: () -> Unit,
              callback: () -> Unit) {
    // Initial 59 equals the first emitted value, so the first query runs at once and the state
    // first changes at 58, about two seconds in.
    val count = flow.collectAsState(initial = 59)
    // Reading count here recomposes this function on each tick; ticks 59 down to 1 call callback,
    // and only the final 0 calls reset.
    if (count.value in 1..60) {
        callback()
    } else {
        reset()
    }
}

private fun countdownFlow() = flow {
    // Emits 59 through 0, one per second, so the wait lasts about 60 seconds.
    for (i in 59 downTo 0) {
        delay(1000)
        emit(value = i)
    }
}
