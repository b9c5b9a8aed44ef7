/*
 * Click handler for the pay dialog's OK button: it calls postPay(false) on the view model, then
 * passes the order id to the result callback.
 */
package com.qh.study.ui.screen.order

import com.qh.study.ui.order.OrderViewModel

import kotlin.Unit

internal class ConfirmPayButtonClick(
  private val viewModel: OrderViewModel,
  private val selectOrderResult: Function1<String, Unit>,
  private val orderId: String,
) : Function0<Unit> {
  override fun invoke() {
    viewModel.postPay(false)
    selectOrderResult.invoke(orderId)
  }
}
