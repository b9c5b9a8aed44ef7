/*
 * Carries one page of course study records as a Parcelable, writing the three paging ints, then a
 * row count, then each CourseLog inline.
 */
package com.qh.study.model

import android.os.Parcel
import android.os.Parcelable

data class CourseLogList(
        val page: Int,
        val size: Int,
        val total: Int,
        val rows: MutableList<CourseLog>
) : Parcelable {
    constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            mutableListOf<CourseLog>().apply {
                // The row count written by writeToParcel decides how many CourseLog records are
                // read, so three rows mean three nested reads and a count of 0 yields an empty
                // list.
                repeat(parcel.readInt()) {
                    add(CourseLog.CREATOR.createFromParcel(parcel))
                }
            }
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(page)
        parcel.writeInt(size)
        parcel.writeInt(total)
        parcel.writeInt(rows.size)
        rows.forEach {
            // Rows are written without a class header, so the reader must parse them with
            // CourseLog.CREATOR directly.
            it.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CourseLogList> {
        override fun createFromParcel(parcel: Parcel): CourseLogList {
            return CourseLogList(parcel)
        }

        override fun newArray(size: Int): Array<CourseLogList?> {
            return arrayOfNulls(size)
        }
    }

}
