/*
 * Parcels one page of combo results: three paging ints, then the row count, then each row written
 * inline by Combo's own methods.
 */
package com.qh.study.model

import android.os.Parcel
import android.os.Parcelable

data class ComboList(
    val page: Int,
    val size: Int,
    val total: Int,
    val rows: List<Combo>
) : Parcelable{
    companion object CREATOR : Parcelable.Creator<ComboList> {
        override fun createFromParcel(parcel: Parcel): ComboList {
            val page = parcel.readInt()
            val size = parcel.readInt()
            val total = parcel.readInt()
            // Rows are read one after another from the same parcel, so each Combo must take
            // exactly what it wrote for the next one to line up. For example, a rowsSize of 2
            // reads two Combo records back to back.
            val rows = emptyList<Combo>().toMutableList()
            val rowsSize = parcel.readInt()
            for (i in 0 until rowsSize) {
                rows.add(Combo.createFromParcel(parcel))
            }
            return ComboList(page, size, total, rows)
        }

        override fun newArray(size: Int): Array<ComboList?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(page)
        dest.writeInt(size)
        dest.writeInt(total)
        dest.writeInt(rows.size)
        for (row in rows) {
            row.writeToParcel(dest, flags)
        }
    }
}
