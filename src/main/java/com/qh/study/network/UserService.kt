/*
 * Declares the account endpoints as a Retrofit interface: VIP and coin lookups, paged coin logs,
 * statistics, profile updates, course, combo and order lists, course and function permission
 * checks, and the logout SMS and logout requests. As in the post service, each suspend method
 * returns a sandwich ApiResponse around a BaseRes envelope and takes the full authorization header
 * value from the caller.
 */
package com.qh.study.network

import com.qh.study.model.BaseRes
import com.qh.study.model.Coin
import com.qh.study.model.CoinLogPage
import com.qh.study.model.ComboList
import com.qh.study.model.CourseList
import com.qh.study.model.MineStat
import com.qh.study.model.OrderList
import com.qh.study.model.UserVip
import com.skydoves.sandwich.ApiResponse

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * Parameters travel in three ways. userLogout, updateUser, getUserCourse, getOrderList and
 * authUserCourse serialize their Map as the request body. getUserCombo and authUserCombo expand
 * their map into one query parameter per entry, even though the parameter is named body. The
 * signatures do not fix the map keys, so callers must supply the names the server expects.
 * getMineStat is a POST request that sends no body.
 */
interface UserService {

    // 获取用户VIP
    @GET("user/mine/vip")
    suspend fun getMineVip(
        @Header("authorization") token: String
    ): ApiResponse<BaseRes<UserVip>>

    // 发送注销短信
    @POST("global/sms/logout")
    suspend fun sendLogoutSms(
        @Header("authorization") token: String
    ): ApiResponse<BaseRes<String>>

    // 用户注销
    @POST("user/logout")
    suspend fun userLogout(
        @Body body: Map<String, String>,
        @Header("authorization") token: String
    ): ApiResponse<BaseRes<String>>

    // 获取用户金币
    @GET("user/mine/coin")
    suspend fun getMineCoin(
        @Header("authorization") token: String
    ): ApiResponse<BaseRes<Coin>>

    // 获取用户金币列表
    @GET("user/mine/coin/list")
    suspend fun getMineCoinList(
        @Query("page") page: Int,
        @Query("size") size: Int,
        @Header("authorization") token: String
    ): ApiResponse<BaseRes<CoinLogPage>>

    // 获取用户统计
    @POST("user/mine/stat")
    suspend fun getMineStat(
        @Header("authorization") token: String
    ): ApiResponse<BaseRes<MineStat>>

    // 更新用户信息
    @POST("user/update")
    suspend fun updateUser(
        @Body body: Map<String, String>,
        @Header("authorization") token: String
    ): ApiResponse<BaseRes<String>>

    // 获取用户课程
    @POST("user/course/list")
    suspend fun getUserCourse(
        @Body body: Map<String, Int>,
        @Header("authorization") token: String
    ): ApiResponse<BaseRes<CourseList>>

    // 获取用户套餐
    @GET("user/combo/list")
    suspend fun getUserCombo(
        @QueryMap body: Map<String, Int>,
        @Header("authorization") token: String
    ): ApiResponse<BaseRes<ComboList>>

    // 获取用户订单
    @POST("order/list")
    suspend fun getOrderList(
        @Body body: Map<String, Int>,
        @Header("authorization") token: String
    ): ApiResponse<BaseRes<OrderList>>

    // 获取用户课程权限
    @POST("user/course/auth")
    suspend fun authUserCourse(
        @Body body: Map<String, String>,
        @Header("authorization") token: String
    ): ApiResponse<BaseRes<String>>

    // 获取用户功能权限
    @GET("user/combo/auth")
    suspend fun authUserCombo(
        @QueryMap body: Map<String, String>,
        @Header("authorization") token: String
    ): ApiResponse<BaseRes<String>>

}
