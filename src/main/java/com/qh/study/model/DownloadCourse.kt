/*
 * Summarizes a downloaded course as a Parcelable, writing three strings and then the two mutable
 * totals, which are read back in that order.
 */
package com.qh.study.model

import android.os.Parcel
import android.os.Parcelable

/**
 * totalSize and totalCount are var and take part in the generated equals and hashCode, so changing
 * them alters the hash of an instance already stored in a hash-based set or map.
 */
data class DownloadCourse(val courseCode: String, val courseName: String, val cover: String, var totalSize: Int, var totalCount: Int) : Parcelable {
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readInt()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(courseCode)
        parcel.writeString(courseName)
        parcel.writeString(cover)
        parcel.writeInt(totalSize)
        parcel.writeInt(totalCount)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DownloadCourse> {
        override fun createFromParcel(parcel: Parcel): DownloadCourse {
            return DownloadCourse(parcel)
        }

        override fun newArray(size: Int): Array<DownloadCourse?> {
            return arrayOfNulls(size)
        }
    }

}
