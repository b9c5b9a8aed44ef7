/*
 * Parcels a user's phone, nickname and avatar as three strings in that order, which Creator reads
 * back; the companion also holds a shared default instance.
 */
package com.qh.study.model

import android.os.Parcel
import android.os.Parcelable

data class User(val phone : String, val nickname : String,
                val avatar: String) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<User> = Creator()

        // The empty user shown before the stored one is read.
        val default = User("", "", "")
    }

    class Creator : Parcelable.Creator<User> {
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            // Arguments are read left to right, matching the write order of phone, nickname,
            // avatar.
            User(readString()!!, readString()!!, readString()!!)
        }

        override fun newArray(size: Int) = arrayOfNulls<User>(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) = out.run {
        writeString(phone)
        writeString(nickname)
        writeString(avatar)
    }
}
