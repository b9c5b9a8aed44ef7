package com.qh.study.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One page of coin changes (user/mine/coin/list); CoinLogListSource pages with size and total.
 */
@Parcelize
data class CoinLogPage(
    val page: Int = 1,
    val size: Int = 20,
    val total: Int = 0,
    val rows: List<CoinLog> = listOf()
) : Parcelable
