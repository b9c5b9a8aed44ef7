/*
 * Holds one reply to a post, with author, coin, like and image data, and makes it Parcelable.
 * writeToParcel writes the fields in declaration order, and createFromParcel passes its reads
 * straight into the constructor in that same order. Adding, removing or reordering a field
 * therefore needs the same change in both methods, or every later value is read from the wrong
 * position.
 */
package com.qh.study.model

import android.os.Parcel
import android.os.Parcelable

data class PostReply(
    val replyId: Long,
    val postId: Long,
    val replyContent: String,
    val parentId: Int,
    val replyType: Int,
    val ownerId: String,
    val nickname: String,
    val avatar: String,
    val replyCoin: Int,
    val createdAt: String,
    val updatedAt: String,
    val adopt: Int,
    val status: Int,
    val likeNum: Int,
    val isLike: Int, // whether liked
    val canDel: Int, // whether it can be deleted
    val imgList: List<String>
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(replyId)
        parcel.writeLong(postId)
        parcel.writeString(replyContent)
        parcel.writeInt(parentId)
        parcel.writeInt(replyType)
        parcel.writeString(ownerId)
        parcel.writeString(nickname)
        parcel.writeString(avatar)
        parcel.writeInt(replyCoin)
        parcel.writeString(createdAt)
        parcel.writeString(updatedAt)
        parcel.writeInt(adopt)
        parcel.writeInt(status)
        parcel.writeInt(likeNum)
        parcel.writeInt(isLike)
        parcel.writeInt(canDel)
        // writeStringList stores the list length before the strings. createStringArrayList uses
        // that length to rebuild an ArrayList.
        parcel.writeStringList(imgList)
    }

    /**
     * Returning 0 declares that no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PostReply> {
        override fun createFromParcel(parcel: Parcel): PostReply {
            // Each `!!` holds for parcels written by writeToParcel above, because every String
            // property is non-null. If a parcel was written with a different layout, the reads
            // shift out of position and a null read throws here.
            return PostReply(
                parcel.readLong(),
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.createStringArrayList()!!
            )
        }

        override fun newArray(size: Int): Array<PostReply?> {
            return arrayOfNulls(size)
        }
    }
}
