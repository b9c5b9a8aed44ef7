/*
 * Holds the Int values qCoin and lookCostCoin and makes them Parcelable as two Ints, with qCoin
 * first.
 */
package com.qh.study.model

import android.os.Parcel
import android.os.Parcelable

data class PostCoin(
    val qCoin: Int,
    val lookCostCoin: Int
) : Parcelable {
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<PostCoin> = object : Parcelable.Creator<PostCoin> {
            // The first Int read is qCoin and the second is lookCostCoin. Because both are Ints,
            // swapping the writes in writeToParcel would not fail; it would silently swap the two
            // values.
            override fun createFromParcel(parcel: Parcel) = PostCoin(
                parcel.readInt(),
                parcel.readInt()
            )

            override fun newArray(size: Int): Array<PostCoin?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(qCoin)
        parcel.writeInt(lookCostCoin)
    }
}
