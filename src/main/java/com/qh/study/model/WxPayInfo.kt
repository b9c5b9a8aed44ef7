/*
 * Holds six payment-signing strings, with the timestamp kept as text; unlike the VIP models, it is
 * not Parcelable.
 */
package com.qh.study.model

data class WxPayInfo(
    val appid: String,
    val partnerid: String,
    val prepayid: String,
    val noncestr: String,
    val timestamp: String,
    val sign: String
)
