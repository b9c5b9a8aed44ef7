/*
 * Describes a downloadable chapter as a Parcelable, writing its name and code, then a child count
 * followed by each CourseFile inline.
 */
package com.qh.study.model

import android.os.Parcel
import android.os.Parcelable

data class DownloadChapter(val chapterName: String, val chapterCode: String, val children: MutableList<CourseFile>) : Parcelable {
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!,
            mutableListOf<CourseFile>().apply {
                // Reads as many CourseFile entries as the count written by writeToParcel, each
                // parsed in place from the same parcel. A mismatch in any child's field layout
                // therefore shifts every later read.
                repeat(parcel.readInt()) {
                    add(CourseFile.CREATOR.createFromParcel(parcel))
                }
            }) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(chapterName)
        parcel.writeString(chapterCode)
        parcel.writeInt(children.size)
        children.forEach {
            it.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DownloadChapter> {
        override fun createFromParcel(parcel: Parcel): DownloadChapter {
            return DownloadChapter(parcel)
        }

        override fun newArray(size: Int): Array<DownloadChapter?> {
            return arrayOfNulls(size)
        }
    }

}
