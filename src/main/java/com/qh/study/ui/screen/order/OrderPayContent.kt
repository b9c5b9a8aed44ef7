/*
 * Lays out the order payment screen: a full-width list built by LazyColumnContent and, while isPay
 * is true, an alert dialog. Dismissing the dialog and pressing its OK button both call
 * postPay(false) and then report the order id, so the result path is the same either way. All
 * state holders, the view model and the callback come from the caller.
 */
package com.qh.study.ui.screen.order

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.AlertDialog
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

import com.qh.study.model.Order
import com.qh.study.ui.order.OrderViewModel

import kotlin.Unit

internal class OrderPayContent(
  private val orderDetail: State<Order?>,
  private val payType: MutableState<Int>,
  private val isPay: State<Boolean>,
  private val viewModel: OrderViewModel,
  private val selectOrderResult: Function1<String, Unit>,
  private val orderId: String,
) {
  @Composable
  operator fun invoke(padding: PaddingValues) {
    LazyColumn(
        modifier = Modifier.fillMaxWidth(),
        content = remember(orderDetail) { LazyColumnContent(orderDetail, payType) })
    // Reading isPay.value here makes this composable recompose when it changes, which shows or
    // hides the dialog.
    if (isPay.value) {
      AlertDialog(
          onDismissRequest = ConfirmPayDialogConfirm(viewModel, selectOrderResult, orderId),
          confirmButton = { PayDialogButtons(viewModel, selectOrderResult, orderId)() },
          title = promptText,
          text = paySuccessText)
    }
  }
}
