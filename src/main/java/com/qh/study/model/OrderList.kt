package com.qh.study.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One page of the user's orders (order/list); UserOrderSource pages with pageSize and total.
 */
@Parcelize
data class OrderList(
    val pageIndex: Int = 1,
    val pageSize: Int = 10,
    val total: Int = 0,
    val rows: List<Order> = listOf()
) : Parcelable
