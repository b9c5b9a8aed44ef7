/*
 * Retrofit calls for multipart image uploads.
 */
package com.qh.study.network

import com.qh.study.model.BaseRes
import com.qh.study.model.OssFile
import com.skydoves.sandwich.ApiResponse

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

/**
 * Both methods post to the same endpoint and return an OssFile in BaseRes, wrapped in a sandwich
 * ApiResponse, and take the token per call as the authorization header.
 */
interface FileService {
    @Multipart
    @POST("chat/cloud/upload/img")
    suspend fun uploadImg(
        @Part body: MultipartBody.Part,
        @Header("authorization") token: String
    ): ApiResponse<BaseRes<OssFile>>

    /**
     * Same endpoint as uploadImg, but it sends an extra prefix form part before the file part.
     */
    @POST("chat/cloud/upload/img")
    @Multipart
    suspend fun uploadAvatar(
        @Part("prefix") req: RequestBody,
        @Part body: MultipartBody.Part,
        @Header("authorization") token: String
    ): ApiResponse<BaseRes<OssFile>>
}
