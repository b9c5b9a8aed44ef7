/*
 * Carries one course study record as an Android Parcelable, writing its four strings and the int
 * in a fixed order that the Parcel constructor reads back in the same order.
 */
package com.qh.study.model

import android.os.Parcel
import android.os.Parcelable

//课程学习记录
data class CourseLog(
        val createdAt: String,
        val phone: String,
        val courseCode: String,
        val courseName: String,
        val expireDays: Int
) : Parcelable {
    /**
     * Fields are read by position, so this order must match writeToParcel; each !! throws
     * NullPointerException if the parcel holds a null string at that slot.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(createdAt)
        parcel.writeString(phone)
        parcel.writeString(courseCode)
        parcel.writeString(courseName)
        parcel.writeInt(expireDays)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CourseLog> {
        override fun createFromParcel(parcel: Parcel): CourseLog {
            return CourseLog(parcel)
        }

        override fun newArray(size: Int): Array<CourseLog?> {
            return arrayOfNulls(size)
        }
    }

}
