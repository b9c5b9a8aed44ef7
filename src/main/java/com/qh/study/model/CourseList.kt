/*
 * Holds one page of course results: page index, page size, total count and that page's rows. Rows
 * are written as a count followed by each Course's inline fields, and the reader uses that count
 * to know how many Courses to rebuild.
 */
package com.qh.study.model

import android.os.Parcel
import android.os.Parcelable

/**
 * 课程列表类
 */

data class CourseList(
    val pageIndex: Int,
    val pageSize: Int,
    val total: Int,
    val rows: MutableList<Course>
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(pageIndex)
        parcel.writeInt(pageSize)
        parcel.writeInt(total)
        // The count prefix is needed because Course records carry no terminator. For example,
        // three rows write 3 and then three Course blocks, and the reader loops 0 until 3.
        parcel.writeInt(rows.size)
        rows.forEach { it.writeToParcel(parcel, flags) }
    }


    companion object CREATOR : Parcelable.Creator<CourseList> {
        override fun createFromParcel(source: Parcel): CourseList {
            val pageIndex: Int = source.readInt()
            val pageSize: Int = source.readInt()
            val total: Int = source.readInt()
            val listSize = source.readInt()
            // Capacity is preset from the count, and a count of 0 yields an empty list.
            val list = ArrayList<Course>(listSize)
            for (i in 0 until listSize) {
                list.add(Course.CREATOR.createFromParcel(source))
            }
            return CourseList(pageIndex, pageSize, total, list)
        }
        override fun newArray(size: Int): Array<CourseList?> {
            return arrayOfNulls(size)
        }
    }
}
