package com.qh.study.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One chapter of a course (course/chapter): its name, code and the sections it holds.
 */
@Parcelize
data class Chapter(
    val chapterName: String = "",
    val chapterCode: String = "",
    val children: List<Section> = listOf()
) : Parcelable
