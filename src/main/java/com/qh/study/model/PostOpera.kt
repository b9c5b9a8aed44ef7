/*
 * Holds the Int values canOpera and canReply and makes them Parcelable, writing and reading them
 * as two Ints in declaration order.
 */
package com.qh.study.model

import android.os.Parcel
import android.os.Parcelable

data class PostOpera(
    val canOpera: Int,
    val canReply: Int
) : Parcelable {
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<PostOpera> = object : Parcelable.Creator<PostOpera> {
            // Order is the only link to writeToParcel. Both fields are Ints, so a mismatch would
            // not throw; it would quietly put canReply's value into canOpera.
            override fun createFromParcel(parcel: Parcel) = PostOpera(
                parcel.readInt(),
                parcel.readInt()
            )

            override fun newArray(size: Int): Array<PostOpera?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(canOpera)
        parcel.writeInt(canReply)
    }
}
