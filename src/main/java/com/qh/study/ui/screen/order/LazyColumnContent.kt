/*
 * Builds the order screen's list as four fixed items in this order: header, amount, goods and the
 * pay-type picker. Each item builds its renderer afresh and runs it in that item's scope.
 */
package com.qh.study.ui.screen.order

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import com.qh.study.model.Order

import kotlin.Unit

internal class LazyColumnContent(
  private val orderDetail: State<Order?>,
  private val payType: MutableState<Int>,
) : Function1<LazyListScope, Unit> {
  override fun invoke(scope: LazyListScope) {
    scope.item { OrderHeaderItem(orderDetail)(this) }
    scope.item { OrderAmountItem(orderDetail)(this) }
    scope.item { OrderGoodsItem(orderDetail)(this) }
    scope.item { PayTypeItem(payType)(this) }
  }
}
