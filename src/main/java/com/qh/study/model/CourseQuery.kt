/*
 * Holds course list query parameters as a Parcelable, writing two strings and four ints that the
 * Parcel constructor reads back in the same sequence.
 */
package com.qh.study.model

import android.os.Parcel
import android.os.Parcelable

data class CourseQuery(val catalogCode: String, val isCharge: Int, val level: Int, val pageIndex: Int, val pageSize: Int, val sort: String) : Parcelable {
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readString()!!) {
    }

    /**
     * This order is the parcel layout: catalogCode, isCharge, level, pageIndex, pageSize, sort.
     * Swapping two of the ints on one side would mix their values without any error.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(catalogCode)
        parcel.writeInt(isCharge)
        parcel.writeInt(level)
        parcel.writeInt(pageIndex)
        parcel.writeInt(pageSize)
        parcel.writeString(sort)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CourseQuery> {
        override fun createFromParcel(parcel: Parcel): CourseQuery {
            return CourseQuery(parcel)
        }

        override fun newArray(size: Int): Array<CourseQuery?> {
            return arrayOfNulls(size)
        }
    }
}
