package com.qh.study.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The price of goods with a coupon applied (order/price, order/vip/price), in cents:
 * payPrice = originPrice - discount.
 */
@Parcelize
data class OrderPrice(
    val originPrice: Float = 0f,
    val discount: Float = 0f,
    val payPrice: Float = 0f
) : Parcelable
