/*
 * Holds a status code and redirect URL, parcelable so it can travel in Bundles.
 */
package com.qh.study.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class OrderRes(val status: Int, val redirectUrl: String) : Parcelable
