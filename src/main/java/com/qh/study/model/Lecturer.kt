package com.qh.study.model

import android.os.Parcel
import android.os.Parcelable

/**
 * The lecturer of a course (CourseDetail.lecturer). CourseDetail writes it inline and reads it
 * back through CREATOR, in the order avatar, nickname, lecturerInfo.
 */
data class Lecturer(
    val avatar: String = "",
    val nickname: String = "",
    val lecturerInfo: String = ""
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(avatar)
        dest.writeString(nickname)
        dest.writeString(lecturerInfo)
    }

    companion object CREATOR : Parcelable.Creator<Lecturer> {
        override fun createFromParcel(parcel: Parcel) = Lecturer(
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readString() ?: ""
        )

        override fun newArray(size: Int) = arrayOfNulls<Lecturer>(size)
    }
}
