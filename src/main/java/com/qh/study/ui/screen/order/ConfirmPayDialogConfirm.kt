/*
 * Dismiss handler for the pay dialog, running the same two steps as the OK button: postPay(false)
 * first, then the result callback with the order id.
 */
package com.qh.study.ui.screen.order

import com.qh.study.ui.order.OrderViewModel

import kotlin.Unit

internal class ConfirmPayDialogConfirm(
  private val viewModel: OrderViewModel,
  private val selectOrderResult: Function1<String, Unit>,
  private val orderId: String,
) : Function0<Unit> {
  override fun invoke() {
    viewModel.postPay(false)
    selectOrderResult.invoke(orderId)
  }
}
