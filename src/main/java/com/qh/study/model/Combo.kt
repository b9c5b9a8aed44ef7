/*
 * Moves one combo's listing fields through an Android Parcel by position, not by name, so
 * writeToParcel and createFromParcel must handle the same fields in the same order. The other
 * model classes here call both methods to nest Combo records inside their own parcels.
 */
package com.qh.study.model

import android.os.Parcel
import android.os.Parcelable

data class Combo(
    val comboId: String,
    val comboName: String,
    val cover: String,
    val currentPrice: Float,
    val originPrice: Float,
    val duration: Float,
    val introduce: String,
    val viewCount: Int,
    val status: Int
) : Parcelable{
    companion object CREATOR : Parcelable.Creator<Combo> {
        override fun createFromParcel(parcel: Parcel): Combo {
            // Reads in the order writeToParcel wrote: three strings, three floats, one string,
            // then two ints. Each !! throws if a string slot reads back as null.
            return Combo(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readFloat(),
                parcel.readFloat(),
                parcel.readFloat(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<Combo?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(comboId)
        parcel.writeString(comboName)
        parcel.writeString(cover)
        parcel.writeFloat(currentPrice)
        parcel.writeFloat(originPrice)
        parcel.writeFloat(duration)
        parcel.writeString(introduce)
        parcel.writeInt(viewCount)
        parcel.writeInt(status)
    }
}
