/*
 * Describes one section's file by its identifiers, download percent and status, duration, byte
 * size and local path, and lets it travel in a Parcel. Progress, status, duration and path are var
 * so they can be updated in place, while identifiers and size stay fixed. writeToParcel and
 * createFromParcel must keep the same nine-field order.
 */
package com.qh.study.model

import android.os.Parcel
import android.os.Parcelable

/**
 * 课程文件
 *
 */
data class CourseFile(
        val vodId: String,
        val courseCode: String,
        val sectionCode: String,
        val sectionName: String,
        var downloadPercent: Int,
        var downloadStatus: Int,
        var duration: Double,
        val fileSize: Long,
        var filePath: String
) : Parcelable {
        override fun describeContents(): Int {
                return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(vodId)
                parcel.writeString(courseCode)
                parcel.writeString(sectionCode)
                parcel.writeString(sectionName)
                parcel.writeInt(downloadPercent)
                parcel.writeInt(downloadStatus)
                // Duration is a Double here, unlike the Float in Course, so the reader must use
                // readDouble. A width mismatch would misalign fileSize and filePath.
                parcel.writeDouble(duration)
                parcel.writeLong(fileSize)
                parcel.writeString(filePath)
        }

        companion object CREATOR : Parcelable.Creator<CourseFile> {
                override fun createFromParcel(parcel: Parcel): CourseFile {
                        // Arguments follow constructor order, two per line, mirroring the write
                        // sequence. Each !! throws if a string comes back null.
                        return CourseFile(
                            parcel.readString()!!,parcel.readString()!!,
                            parcel.readString()!!,parcel.readString()!!,
                            parcel.readInt(),parcel.readInt(),
                            parcel.readDouble(),parcel.readLong(),
                            parcel.readString()!!
                        )
                }

                override fun newArray(size: Int): Array<CourseFile?> {
                        return arrayOfNulls(size)
                }
        }
}
