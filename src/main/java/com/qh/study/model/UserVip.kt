/*
 * Parcels a VIP record as an int type followed by an expiry string, and Creator reads them back in
 * that order.
 */
package com.qh.study.model

import android.os.Parcel
import android.os.Parcelable

data class UserVip(val vipType : Int, val vipExpire : String) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserVip> = Creator()
    }

    class Creator : Parcelable.Creator<UserVip> {
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            // readString()!! throws if a null was written for vipExpire.
            UserVip(readInt(), readString()!!)
        }

        override fun newArray(size: Int) = arrayOfNulls<UserVip>(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) = out.run {
        writeInt(vipType)
        writeString(vipExpire)
    }
}
