/*
 * Moves the usable and disable coupon lists through a Parcel as two runs, each a count followed by
 * that many Coupons in Coupon's own layout. createFromParcel reads them in the same order, so
 * changing the order in one method but not the other misreads the parcel.
 */
package com.qh.study.model

import android.os.Parcel
import android.os.Parcelable

data class CouponRows(
    val usable: List<Coupon>,
    val disable: List<Coupon>
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<CouponRows> {
        override fun createFromParcel(parcel: Parcel): CouponRows {
            var i = 0
            val usable= mutableListOf<Coupon>()
            val readInt = parcel.readInt()
            // With a count of 0, usable stays empty and the next int read is the disable count.
            while (i != readInt) {
                usable.add(Coupon.CREATOR.createFromParcel(parcel))
                i++
            }
            val disable = mutableListOf<Coupon>()
            val readInt2 = parcel.readInt()
            var j = 0
            while (j != readInt2) {
                disable.add(Coupon.CREATOR.createFromParcel(parcel))
                j++
            }
            return CouponRows(usable, disable)
        }

        override fun newArray(size: Int): Array<CouponRows?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(usable.size)
        for (j in usable.indices) {
            usable[j].writeToParcel(parcel, flags)
        }
        parcel.writeInt(disable.size)
        for (l in disable.indices) {
            disable[l].writeToParcel(parcel, flags)
        }
    }
}
