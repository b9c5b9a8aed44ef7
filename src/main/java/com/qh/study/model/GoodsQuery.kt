/*
 * Packs a goods lookup request, made of an id, a type and a coupon id, as a Parcelable that is
 * written and read in that order.
 */
package com.qh.study.model

import android.os.Parcel
import android.os.Parcelable

data class GoodsQuery(val goodsId: String, val goodsType: Int, val couponId: String) : Parcelable {
    /**
     * Each !! throws NullPointerException if the parcel holds null where goodsId or couponId is
     * expected.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readString()!!) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(goodsId)
        parcel.writeInt(goodsType)
        parcel.writeString(couponId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GoodsQuery> {
        override fun createFromParcel(parcel: Parcel): GoodsQuery {
            return GoodsQuery(parcel)
        }

        override fun newArray(size: Int): Array<GoodsQuery?> {
            return arrayOfNulls(size)
        }
    }

}
