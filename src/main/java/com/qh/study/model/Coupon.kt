package com.qh.study.model

import android.os.Parcel
import android.os.Parcelable

data class Coupon(
    var couponName: String,
    //优惠券编号
    val couponId: String,
    val couponType: Int,
    val categoryType: Int,
    val conditionPrice: Float,
    val couponPrice: Float,
    val couponDiscount: Float,
    val periodDays: Int,
    val startTime: String,
    val endTime: String,
    val status: Int,
    val goodsName: String,
    val goodsId: String,
    val goodsType: Int,
    // Read by the coupon sheet (ConfirmPagerContent): effectCondition 1 means effectValue is a
    // number of days, 3 means effectValue is an end time after createTime; percent > 0 shows
    // matchPrice with the percent.
    val createTime: String = "",
    val effectCondition: Int = 0,
    val effectValue: String? = null,
    val matchPrice: Float = 0f,
    val percent: Float = 0f
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<Coupon> {
        /**
         * Reads fields in exactly the order writeToParcel writes them. Adding, removing or
         * reordering a field on one side shifts every later read.
         */
        override fun createFromParcel(parcel: Parcel): Coupon {
            return Coupon(
                parcel.readString()!!, parcel.readString()!!, parcel.readInt(),
                parcel.readInt(), parcel.readFloat(), parcel.readFloat(),
                parcel.readFloat(),
                parcel.readInt(), parcel.readString()!!, parcel.readString()!!,
                parcel.readInt(), parcel.readString()!!, parcel.readString()!!,
                parcel.readInt(), parcel.readString()!!, parcel.readInt(),
                parcel.readString(), parcel.readFloat(), parcel.readFloat()
            )
        }

        override fun newArray(size: Int): Array<Coupon?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Field order is the parcel layout: two strings, two ints, three floats, an int, two strings,
     * an int, two strings, an int, then createTime, effectCondition, effectValue (may be null),
     * matchPrice, percent.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(couponName)
        parcel.writeString(couponId)
        parcel.writeInt(couponType)
        parcel.writeInt(categoryType)
        parcel.writeFloat(conditionPrice)
        parcel.writeFloat(couponPrice)
        parcel.writeFloat(couponDiscount)
        parcel.writeInt(periodDays)
        parcel.writeString(startTime)
        parcel.writeString(endTime)
        parcel.writeInt(status)
        parcel.writeString(goodsName)
        parcel.writeString(goodsId)
        parcel.writeInt(goodsType)
        parcel.writeString(createTime)
        parcel.writeInt(effectCondition)
        parcel.writeString(effectValue)
        parcel.writeFloat(matchPrice)
        parcel.writeFloat(percent)
    }
}
