/*
 * Bundles a Course, a list of image strings and a Lecturer into one Parcelable. The nested objects
 * write their fields straight into the same parcel rather than being wrapped, so createFromParcel
 * must read course, image list and lecturer in that order.
 */
package com.qh.study.model

import android.os.Parcel
import android.os.Parcelable

/**
 * 课程详情类
 */

data class CourseDetail(
        val course: Course,
        val img: List<String>,
        val lecturer: Lecturer
) : Parcelable {
        override fun describeContents(): Int {
                return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
                // No type header is written before the Course fields, so the reader must call
                // Course.CREATOR directly.
                course.writeToParcel(parcel, flags)
                parcel.writeStringList(img)
                lecturer.writeToParcel(parcel, flags)
        }

        companion object CREATOR : Parcelable.Creator<CourseDetail> {
                override fun createFromParcel(source: Parcel): CourseDetail {
                        return CourseDetail(
                                Course.CREATOR.createFromParcel(source),
                                source.createStringArrayList()!!,
                                Lecturer.CREATOR.createFromParcel(source)
                        )
                }

                override fun newArray(size: Int): Array<CourseDetail?> {
                        return arrayOfNulls(size)
                }
        }
}
