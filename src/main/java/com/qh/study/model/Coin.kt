package com.qh.study.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The user's coin account (user/mine/coin): the balance, the coins earned and the coins spent.
 */
@Parcelize
data class Coin(val coin: Int = 0, val income: Int = 0, val expense: Int = 0) : Parcelable
