/*
 * Holds one VIP product's id, name, cover and two prices, and is Parcelable so it can travel in
 * Android intents or bundles.
 */
package com.qh.study.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class VipProduct(val productId: String,
                      val productName: String,
                      val productCover: String,
                      val productPrice: Float,
                      val payPrice: Float,
                      ):Parcelable
