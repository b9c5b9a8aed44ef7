package com.qh.study.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Counts shown on the Mine tab (user/mine/stat): owned courses and owned combos.
 */
@Parcelize
data class MineStat(val courseNum: Int = 0, val comboNum: Int = 0) : Parcelable
