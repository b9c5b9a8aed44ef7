/*
 * Parcels one section's record as three strings, then duration as a double, size as a long and
 * previewState as an int. Creator reads the identical order, and each read must match the written
 * type, since a Parcel keeps no field names or types.
 */
package com.qh.study.model

import android.os.Parcel
import android.os.Parcelable

data class Section(val sectionName : String, val sectionCode : String,
                   val videoId : String, val duration : Double,
                   val size : Long, val previewState : Int) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Section> = Creator()
    }

    class Creator : Parcelable.Creator<Section> {
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            Section(
                    readString()!!,
                    readString()!!,
                    readString()!!,
                    readDouble(),
                    readLong(),
                    readInt()
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<Section>(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) = out.run {
        writeString(sectionName)
        writeString(sectionCode)
        writeString(videoId)
        writeDouble(duration)
        writeLong(size)
        writeInt(previewState)
    }
}
