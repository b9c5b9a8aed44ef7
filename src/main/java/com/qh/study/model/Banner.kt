/*
 * Banner image record made Parcelable by hand, written and read as two strings in a fixed order.
 */
package com.qh.study.model

import android.os.Parcel
import android.os.Parcelable

data class Banner(val advUrl:String,val mCover:String):Parcelable{
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(advUrl)
        dest.writeString(mCover)
    }

    companion object CREATOR:Parcelable.Creator<Banner>{
        override fun createFromParcel(source: Parcel) = Banner(source)

        override fun newArray(size: Int) = arrayOfNulls<Banner>(size)
    }

    /**
     * Must read advUrl and then mCover, matching writeToParcel; swapping the two reads silently
     * exchanges the URL and the cover.
     */
    private constructor(parcel: Parcel):this(
        parcel.readString()!!,
        parcel.readString()!!
    )
}
