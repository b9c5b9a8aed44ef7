/*
 * Carries two integer counts across an Android Parcel. writeToParcel writes total then canView,
 * and Creator reads two ints back in that same order; swapping either side would silently exchange
 * the values, since both are plain ints.
 */
package com.qh.study.model

import android.os.Parcel
import android.os.Parcelable

data class ReplyCheck(val total : Int, val canView : Int) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReplyCheck> = Creator()
    }

    class Creator : Parcelable.Creator<ReplyCheck> {
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            ReplyCheck(
                    readInt(),
                    readInt()
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<ReplyCheck>(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) = out.run {
        writeInt(total)
        writeInt(canView)
    }
}
