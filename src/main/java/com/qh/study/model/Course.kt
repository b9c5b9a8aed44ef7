/*
 * Holds one course's text fields, cover images, lecturer code, duration, counters, prices and
 * status, and flattens them into an Android Parcel so it can be passed between components.
 * writeToParcel writes the seven strings first, then the floats and ints in a fixed sequence.
 * CREATOR.createFromParcel reads them back in exactly that sequence. A field added or moved must
 * change at the same position in both methods, or every later value is read from the wrong offset.
 */
package com.qh.study.model

import android.os.Parcel
import android.os.Parcelable

/**
 * 课程类
 */

data class Course(
        val courseCode: String,
        val courseName: String,
        val courseInfo: String,
        val courseNotice: String,
        val cover: String,
        val mCover: String,
        val lecturerCode: String,
        val duration: Float,
        val level: Int,
        val score: Int,
        val isCharge: Int,
        val viewCount: Int,
        val currentPrice: Float,
        val originPrice: Float,
        val status: Int

) : Parcelable {
        /**
         * Returns 0 because no field is a file descriptor.
         */
        override fun describeContents(): Int {
                return 0
        }

        /**
         * Order is seven strings, duration, four ints, two prices, then status. CourseDetail and
         * CourseList embed this output directly, so changing it also changes their layouts.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(courseCode)
                parcel.writeString(courseName)
                parcel.writeString(courseInfo)
                parcel.writeString(courseNotice)
                parcel.writeString(cover)
                parcel.writeString(mCover)
                parcel.writeString(lecturerCode)
                parcel.writeFloat(duration)
                parcel.writeInt(level)
                parcel.writeInt(score)
                parcel.writeInt(isCharge)
                parcel.writeInt(viewCount)
                parcel.writeFloat(currentPrice)
                parcel.writeFloat(originPrice)
                parcel.writeInt(status)
        }

        companion object CREATOR : Parcelable.Creator<Course> {
                /**
                 * Each readString is forced non-null with !!, so a parcel holding a null string
                 * throws instead of building a Course.
                 */
                override fun createFromParcel(parcel: Parcel): Course {
                        return Course(
                                parcel.readString()!!,
                                parcel.readString()!!,
                                parcel.readString()!!,
                                parcel.readString()!!,
                                parcel.readString()!!,
                                parcel.readString()!!,
                                parcel.readString()!!,
                                parcel.readFloat(),
                                parcel.readInt(),
                                parcel.readInt(),
                                parcel.readInt(),
                                parcel.readInt(),
                                parcel.readFloat(),
                                parcel.readFloat(),
                                parcel.readInt()
                        )

                }

                /**
                 * Used by the Parcelable framework to build typed arrays, with every slot starting
                 * as null.
                 */
                override fun newArray(size: Int): Array<Course?> {
                        return arrayOfNulls(size)
                }
        }
}
