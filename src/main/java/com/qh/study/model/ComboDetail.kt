/*
 * Parcels a Combo followed by its image list. The Combo's fields go straight into the same parcel
 * rather than as a nested Parcelable.
 */
package com.qh.study.model

import android.os.Parcel
import android.os.Parcelable

data class ComboDetail(
    val combo: Combo,
    val imgList: List<String>,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        combo.writeToParcel(dest, flags)
        dest.writeStringList(imgList)
    }

    companion object CREATOR : Parcelable.Creator<ComboDetail> {
        override fun createFromParcel(parcel: Parcel): ComboDetail {
            // Combo is read first because writeToParcel writes its fields before the string list.
            // The !! throws if the list reads back as null.
            return ComboDetail(Combo.createFromParcel(parcel),
                parcel.createStringArrayList()!!
            )
        }

        override fun newArray(size: Int): Array<ComboDetail?> {
            return arrayOfNulls(size)
        }
    }
}
