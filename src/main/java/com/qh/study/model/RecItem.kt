/*
 * A recommendation group of a code, a name and its Course list, made Parcelable. The course count
 * is written before each Course's own parcel data, and the reader uses that count to call
 * Course.CREATOR the same number of times.
 */
package com.qh.study.model

import android.os.Parcel
import android.os.Parcelable

data class RecItem(val recCode: String, val recName: String, val rows: List<Course>) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(recCode)
        parcel.writeString(recName)
        parcel.writeInt(rows.size)
        rows.forEach { it.writeToParcel(parcel, flags) }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RecItem> {
        override fun createFromParcel(parcel: Parcel): RecItem {
            val recCode = parcel.readString()
            val recName = parcel.readString()
            val rowSize = parcel.readInt()
            // The list capacity is set from the stored count. Three courses give an ArrayList
            // sized 3, filled by three reads.
            val courseList = ArrayList<Course>(rowSize)
            repeat(rowSize) {
                courseList.add(Course.CREATOR.createFromParcel(parcel))
            }
            // The `!!` assertions hold because writeToParcel only writes the non-null recCode and
            // recName.
            return RecItem(recCode!!, recName!!, courseList)
        }

        override fun newArray(size: Int): Array<RecItem?> {
            return arrayOfNulls(size)
        }
    }
}
