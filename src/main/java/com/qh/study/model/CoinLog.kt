package com.qh.study.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One change of the user's coins (user/mine/coin/list rows): coin is signed (+ earned,
 * - spent), remark says why.
 */
@Parcelize
data class CoinLog(
    val logId: Long = 0,
    val coin: Int = 0,
    val remark: String = "",
    val createdAt: String = ""
) : Parcelable
