/*
 * Pairs a file name with its URL; @Parcelize generates the parcel read and write code.
 */
package com.qh.study.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class OssFile(val fileName: String, val url: String) : Parcelable
