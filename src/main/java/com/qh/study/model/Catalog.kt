/*
 * Catalog and its child items made Parcelable by hand: writeToParcel stores two strings, a child
 * count and then each CatalogItem inline, and the private constructor reads them back in that
 * order.
 */
package com.qh.study.model

import android.os.Parcel
import android.os.Parcelable

data class Catalog(val catalogCode:String,val catalogName:String,val children:List<CatalogItem>):Parcelable{
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(catalogCode)
        dest.writeString(catalogName)
        // The count prefix tells the reader how many children follow, since CatalogItem writes no
        // length of its own.
        dest.writeInt(children.size)
        children.forEach {
            it.writeToParcel(dest,flags)
        }
    }

    companion object CREATOR:Parcelable.Creator<Catalog>{
        override fun createFromParcel(source: Parcel) = Catalog(source)

        override fun newArray(size: Int) = arrayOfNulls<Catalog>(size)
    }

    private constructor(parcel: Parcel):this(
        parcel.readString()!!,
        parcel.readString()!!,
        mutableListOf<CatalogItem>().apply {
            // readInt runs once, when the range is built; for two children the parcel holds 2
            // followed by six strings.
            for (i in 0 until parcel.readInt()){
                add(
                    CatalogItem.createFromParcel(parcel)
                )
            }
        }
    )
}
