/*
 * Body for VIP price and VIP order requests: product and coupon ids.
 */
package com.qh.study.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class VipQuery(val productId: String,
                    val couponId: String,):Parcelable
