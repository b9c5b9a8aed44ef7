package com.qh.study.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The play auth string for a video and the seek to resume from; seek is a Float here.
 */
@Parcelize
data class PlayAuth(val playAuth: String, val seek: Float) : Parcelable
