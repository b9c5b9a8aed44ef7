/*
 * Moves a page of reply rows across a Parcel: three header ints, then the row count and each
 * PostReply written inline, and Creator reads that exact sequence back.
 */
package com.qh.study.model

import android.os.Parcel
import android.os.Parcelable

data class ReplyPage(val page : Int, val size : Int, val total : Int,
                     val rows : List<PostReply>) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReplyPage> = Creator()
    }

    class Creator : Parcelable.Creator<ReplyPage> {
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            ReplyPage(
                    readInt(),
                    readInt(),
                    readInt(),
                    readInt().let { count -> (0 until count).map { PostReply.CREATOR.createFromParcel(this) } }
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<ReplyPage>(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) = out.run {
        writeInt(page)
        writeInt(size)
        writeInt(total)
        // the row count precedes the rows themselves
        with(rows) {
            // Here size means rows.size, not the page's size field.
            writeInt(size)
            forEach { it.writeToParcel(out, flags) }
        }
    }
}
