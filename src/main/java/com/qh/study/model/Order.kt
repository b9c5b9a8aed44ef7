package com.qh.study.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * An order (order/create, order/detail, order/vip/create, order/list rows). OrderViewModel also
 * builds one from a course or combo detail with the first nine values. Prices are in cents, as
 * the screens divide them by 100. orderStatus: 0 unpaid, 1 paid, other values expired.
 */
@Parcelize
data class Order(
    val goodsId: String = "",
    val goodsName: String = "",
    val goodsCover: String = "",
    val orderId: String = "",
    val orderStatus: Int = 0,
    val goodsPrice: Float = 0f,
    val originPrice: Float = 0f,
    val payPrice: Float = 0f,
    val createdAt: String = "",
    val goodsType: Int = 0
) : Parcelable
