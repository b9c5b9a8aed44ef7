/*
 * Pairs a media id with a seek position held as a Long, unlike PlayAuth's Float seek.
 */
package com.qh.study.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PlaySeek(val mediaId: String, val seek: Long) : Parcelable
