/*
 * Parcels a reply request as three longs around the content string, followed by the image list,
 * and Creator reads them back in the same order.
 */
package com.qh.study.model

import android.os.Parcel
import android.os.Parcelable

data class ReplyReq(val replyId : Long, val postId : Long,
                    val replyContent : String, val parentId : Long,
                    val imgList : List<String>) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReplyReq> = Creator()
    }

    class Creator : Parcelable.Creator<ReplyReq> {
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            ReplyReq(readLong(),
                    readLong(),
                    readString()!!,
                    readLong(),
                    createStringArrayList()!!)
        }

        override fun newArray(size: Int) = arrayOfNulls<ReplyReq>(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) = out.run {
        writeLong(replyId)
        writeLong(postId)
        writeString(replyContent)
        writeLong(parentId)
        writeStringList(imgList)
    }
}
