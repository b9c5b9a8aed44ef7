/*
 * Advertisement record passed between Android components as a Parcelable, flattened by hand into
 * three strings and one int.
 */
package com.qh.study.model

import android.os.Parcel
import android.os.Parcelable

data class Adv(
    val advId:String,
    val advUrl:String,
    val advCover:String,
    val advType:Int):Parcelable{

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(advId)
        dest.writeString(advUrl)
        dest.writeString(advCover)
        dest.writeInt(advType)
    }

    companion object CREATOR:Parcelable.Creator<Adv>{
        override fun createFromParcel(source: Parcel) = Adv(source)

        override fun newArray(size: Int) = arrayOfNulls<Adv>(size)
    }

    /**
     * Reads in the same order that writeToParcel writes, so moving a field on one side only shifts
     * every later value. The !! holds because the non-null properties are never written as null.
     */
    private constructor(c:Parcel):this(
        c.readString()!!,
        c.readString()!!,
        c.readString()!!,
        c.readInt()
    )
}
