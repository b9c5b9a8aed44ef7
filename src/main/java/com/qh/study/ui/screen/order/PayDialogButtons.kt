/*
 * Composable for the pay dialog's confirm slot: a single text button whose click runs
 * ConfirmPayButtonClick, reporting the order id after postPay(false).
 */
package com.qh.study.ui.screen.order

import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable

import com.qh.study.ui.order.OrderViewModel

import kotlin.Unit

internal class PayDialogButtons(
  private val viewModel: OrderViewModel,
  private val selectOrderResult: Function1<String, Unit>,
  private val orderId: String,
) {
  @Composable
  operator fun invoke() {
    TextButton(
        onClick = ConfirmPayButtonClick(viewModel, selectOrderResult, orderId),
        content = okButtonText)
  }
}
