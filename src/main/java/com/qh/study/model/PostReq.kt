/*
 * Request payload for a post, with an optional postId, text fields, type and image list, passed
 * between components as a Parcelable. The nullable postId is encoded as a presence flag followed
 * by an optional long, and the reader must check that flag before reading the remaining fields.
 */
package com.qh.study.model

import android.os.Parcel
import android.os.Parcelable

data class PostReq(
    var postId: Long?,
    val postTitle: String,
    val channelId: String,
    val postContent: String,
    val postType: Int,
    val imgList: List<String>
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A nullable Long has no direct parcel form, so an int flag comes first: 0 means null, and
        // 1 means a long follows.
        if (postId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // `!!` is needed because postId is a mutable property, so the null check above does
            // not smart-cast it.
            parcel.writeLong(postId!!)
        }
        parcel.writeString(postTitle)
        parcel.writeString(channelId)
        parcel.writeString(postContent)
        parcel.writeInt(postType)
        parcel.writeStringList(imgList)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PostReq> {
        override fun createFromParcel(parcel: Parcel): PostReq {
            return PostReq(
                if (parcel.readInt() == 0) {
                    null
                } else parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.createStringArrayList()!!
            )
        }

        override fun newArray(size: Int): Array<PostReq?> {
            return arrayOfNulls(size)
        }
    }
}
