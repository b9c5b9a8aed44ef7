/*
 * Child entry of a Catalog holding its own code, its name and the parent's code, made Parcelable
 * by hand as three strings.
 */
package com.qh.study.model

import android.os.Parcel
import android.os.Parcelable

data class CatalogItem(val catalogCode:String,val catalogName:String,val parentCode:String):Parcelable{
    override fun describeContents() = 0

    /**
     * Catalog calls this directly and reads the entry back through createFromParcel, so adding or
     * reordering fields here changes Catalog's parcel layout too.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(catalogCode)
        dest.writeString(catalogName)
        dest.writeString(parentCode)
    }

    companion object CREATOR:Parcelable.Creator<CatalogItem>{
        override fun createFromParcel(source: Parcel) = CatalogItem(source)

        override fun newArray(size: Int) = arrayOfNulls<CatalogItem>(size)
    }

    private constructor(parcel: Parcel):this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    )
}
