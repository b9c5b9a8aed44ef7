/*
 * Pairs a channel id with its name and makes the pair Parcelable, writing channelId and then
 * channelName and reading them back in that order.
 */
package com.qh.study.model

import android.os.Parcel
import android.os.Parcelable

data class PostChannel(
    val channelId: String,
    val channelName: String
) : Parcelable {
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<PostChannel> = object : Parcelable.Creator<PostChannel> {
            // Reads follow writeToParcel's order, and !! throws if either String comes back null.
            override fun createFromParcel(parcel: Parcel) = PostChannel(
                parcel.readString()!!,
                parcel.readString()!!
            )

            override fun newArray(size: Int): Array<PostChannel?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(channelId)
        parcel.writeString(channelName)
    }
}
