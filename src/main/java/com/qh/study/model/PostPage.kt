/*
 * Carries one page of Post results across Android parcels: three paging ints, then the rows.
 * CREATOR reads fields in the same order writeToParcel writes them, and it relies on Post.CREATOR
 * to consume exactly the bytes that Post.writeToParcel produced.
 */
package com.qh.study.model

import android.os.Parcel
import android.os.Parcelable

data class PostPage(val page: Int, val size: Int, val total: Int, val rows: List<Post>) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(page)
        parcel.writeInt(size)
        parcel.writeInt(total)
        // The row count is written before the rows so the reader knows how many Post entries to
        // read back. An empty list writes 0 and nothing more.
        parcel.writeInt(rows.size)
        rows.forEach { it.writeToParcel(parcel, flags) }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PostPage> {
        override fun createFromParcel(parcel: Parcel): PostPage {
            val page = parcel.readInt()
            val size = parcel.readInt()
            val total = parcel.readInt()
            val postCount = parcel.readInt()
            val list = ArrayList<Post>(postCount)
            repeat(postCount) {
                list.add(Post.CREATOR.createFromParcel(parcel))
            }
            return PostPage(page, size, total, list)
        }

        override fun newArray(size: Int): Array<PostPage?> {
            return arrayOfNulls(size)
        }
    }
}
