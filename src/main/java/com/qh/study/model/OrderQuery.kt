package com.qh.study.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Body of order/pay: the order and the pay type (14 WeChat, 23 Alipay).
 */
@Parcelize
data class OrderQuery(val orderId: String = "", val type: Int = 0) : Parcelable
