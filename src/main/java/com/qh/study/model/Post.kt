/*
 * Carries one post's data and makes it Parcelable: writeToParcel flattens the 24 properties into a
 * Parcel in declaration order, and CREATOR.createFromParcel reads them back in that same order to
 * rebuild an equal Post. A Parcel stores no field names, so the writes and reads are matched only
 * by position and type. Adding, removing or reordering a property means changing both sequences
 * together.
 */
package com.qh.study.model

import android.os.Parcel
import android.os.Parcelable

data class Post(
    val postId: Long,
    val postTitle: String,
    val channelId: String,
    val postContent: String,
    val ownerId: String,
    val nickname: String,
    val avatar: String,
    val postType: Int,
    val costCoin: Int,
    val watchCoin: Int,
    val createdAt: String,
    val updatedAt: String,
    val status: Int,
    val adopt: Int,
    val likeNum: Int,
    val browseNum: Int,
    val collectNum: Int,
    val lookNum: Int,
    val replyNum: Int,
    val canReply: Int,
    val isLike: Int,
    val isCollect: Int,
    val isLook: Int,
    val imgList: List<String>
) : Parcelable {
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Post> = object : Parcelable.Creator<Post> {
            // Reads run one Long, six Strings, three Ints, two Strings, eleven Ints, then the
            // string list, mirroring writeToParcel. Each !! throws if the Parcel yields null, such
            // as when the read position drifts from what writeToParcel produced.
            override fun createFromParcel(parcel: Parcel) = Post(
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.createStringArrayList()!!
            )

            override fun newArray(size: Int): Array<Post?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(postId)
        parcel.writeString(postTitle)
        parcel.writeString(channelId)
        parcel.writeString(postContent)
        parcel.writeString(ownerId)
        parcel.writeString(nickname)
        parcel.writeString(avatar)
        parcel.writeInt(postType)
        parcel.writeInt(costCoin)
        parcel.writeInt(watchCoin)
        parcel.writeString(createdAt)
        parcel.writeString(updatedAt)
        parcel.writeInt(status)
        parcel.writeInt(adopt)
        parcel.writeInt(likeNum)
        parcel.writeInt(browseNum)
        parcel.writeInt(collectNum)
        parcel.writeInt(lookNum)
        parcel.writeInt(replyNum)
        parcel.writeInt(canReply)
        parcel.writeInt(isLike)
        parcel.writeInt(isCollect)
        parcel.writeInt(isLook)
        // Written last to match createStringArrayList, the final read, which needs the list's
        // length prefix at this position.
        parcel.writeStringList(imgList)
    }
}
