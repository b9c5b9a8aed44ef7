/*
 * Retrofit calls for gift courses and coupons. Every call is a GET whose QueryMap entries become
 * query-string parameters, and each call takes the token as the authorization header. Results come
 * back as sandwich ApiResponse values, so callers branch on success or failure instead of catching
 * exceptions.
 */
package com.qh.study.network

import com.qh.study.model.BaseRes
import com.qh.study.model.CouponList
import com.qh.study.model.CouponRows
import com.qh.study.model.CourseLogList
import com.skydoves.sandwich.ApiResponse

import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.QueryMap

/**
 * The two list calls take Int-valued maps and the other two take String-valued maps; an empty map
 * sends no query parameters.
 */
interface GrowService {
    //礼物列表
    @GET("grow/gift/course")
    suspend fun getGiftCourse(
        @QueryMap body: Map<String, Int>,
        @Header("authorization") token: String
    ): ApiResponse<BaseRes<CourseLogList>>

    //绑定优惠卷
    @GET("grow/coupon/bind")
    suspend fun bindCoupon(
        @QueryMap body: Map<String, String>,
        @Header("authorization") token: String
    ): ApiResponse<BaseRes<String>>

    //获取可用优惠卷
    @GET("grow/coupon/usable")
    suspend fun getUsableCoupon(
        @QueryMap body: Map<String, String>,
        @Header("authorization") token: String
    ): ApiResponse<BaseRes<CouponRows>>

    //获取用户优惠卷列表
    @GET("grow/coupon/list")
    suspend fun getUserCoupon(
        @QueryMap body: Map<String, Int>,
        @Header("authorization") token: String
    ): ApiResponse<BaseRes<CouponList>>
}
