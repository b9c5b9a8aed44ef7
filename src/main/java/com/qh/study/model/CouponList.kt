/*
 * Carries one page of coupons through a Parcel: page, size and total, then the row count and each
 * Coupon in Coupon's own layout. createFromParcel reads them back in that same order.
 */
package com.qh.study.model

import android.os.Parcel
import android.os.Parcelable

data class CouponList(
    val page: Int,
    val size: Int,
    val total: Int,
    val rows: List<Coupon>
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<CouponList> {
        override fun createFromParcel(parcel: Parcel): CouponList {
            val page = parcel.readInt()
            val size = parcel.readInt()
            val total = parcel.readInt()
            val count = parcel.readInt()
            val rows = ArrayList<Coupon>(count)
            var i = 0
            // Reads exactly count Coupons; a count of 0 gives an empty rows list.
            while (i != count) {
                rows.add(Coupon.CREATOR.createFromParcel(parcel))
                i++
            }
            return CouponList(page, size, total, rows)
        }

        override fun newArray(size: Int): Array<CouponList?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(page)
        parcel.writeInt(size)
        parcel.writeInt(total)
        var i = 0
        // The count goes before the rows so the reader knows how many Coupons follow.
        parcel.writeInt(rows.size)
        while (i < rows.size) {
            rows[i].writeToParcel(parcel, flags)
            i++
        }
    }
}
