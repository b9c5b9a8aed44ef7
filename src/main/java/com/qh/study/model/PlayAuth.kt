package com.qh.study.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The property shares the class name PlayAuth, and seek is a Float here.
 */
@Parcelize
data class PlayAuth(val PlayAuth: String, val seek: Float) : Parcelable
