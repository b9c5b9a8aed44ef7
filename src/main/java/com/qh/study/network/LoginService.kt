/*
 * Retrofit calls for SMS codes, phone or password login and password reset. Each call posts a
 * string map as the JSON body, and none sends an authorization header.
 */
package com.qh.study.network

import com.qh.study.model.BaseRes
import com.qh.study.model.UserToken
import com.skydoves.sandwich.ApiResponse

import retrofit2.http.Body
import retrofit2.http.POST

interface LoginService {

    @POST("global/sms/login")
    suspend fun sendLoginSms(
        @Body body: Map<String, String>
    ): ApiResponse<BaseRes<String>>

    //验证码登录
    @POST("user/loginByPhone")
    suspend fun login(@Body body: Map<String, String>): ApiResponse<BaseRes<UserToken>>

    /**
     * Returns the same UserToken model as the SMS-code login, so callers can store the result
     * either way.
     */
    @POST("user/app/loginByPass")
    suspend fun loginByPass(@Body body: Map<String, String>): ApiResponse<BaseRes<UserToken>>

    @POST("global/sms/reset")
    suspend fun sendFindPassSms(
        @Body body: Map<String, String>
    ): ApiResponse<BaseRes<String>>

    /**
     * The leading slash makes Retrofit resolve this path from the host root and drop any path
     * segment in the base URL.
     */
    @POST("/user/find")
    suspend fun findPass(
        @Body body: Map<String, String>
    ): ApiResponse<BaseRes<String>>

}
