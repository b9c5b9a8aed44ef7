/*
 * Parcels the same three user strings as User plus a token string and an int authType, and Creator
 * reads four strings and one int in the write order.
 */
package com.qh.study.model

import android.os.Parcel
import android.os.Parcelable

data class UserToken(val phone : String, val nickname : String, val avatar : String,
                     val token : String, val authType : Int) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserToken> = Creator()
    }

    class Creator : Parcelable.Creator<UserToken> {
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            UserToken(
                    readString()!!,
                    readString()!!,
                    readString()!!,
                    readString()!!,
                    readInt()
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<UserToken>(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) = out.run {
        writeString(phone)
        writeString(nickname)
        writeString(avatar)
        writeString(token)
        // authType goes last, as the only int.
        writeInt(authType)
    }
}
