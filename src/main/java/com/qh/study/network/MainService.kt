/*
 * Retrofit calls behind the course screens: home recommendations and banners, catalog, course
 * lists and details, chapters, video play authorization, progress reports, feedback, token checks
 * and combo packages. Most calls are POSTs with a map or model as the JSON body, while the three
 * combo calls are GETs with query maps. Only the two play-auth calls and the progress report take
 * the authorization header; the rest send none. Every result is a BaseRes wrapped in a sandwich
 * ApiResponse.
 */
package com.qh.study.network

import com.qh.study.model.Banner
import com.qh.study.model.BaseRes
import com.qh.study.model.Catalog
import com.qh.study.model.Chapter
import com.qh.study.model.ComboCourse
import com.qh.study.model.ComboDetail
import com.qh.study.model.ComboList
import com.qh.study.model.CourseDetail
import com.qh.study.model.CourseList
import com.qh.study.model.CourseQuery
import com.qh.study.model.PlayAuth
import com.qh.study.model.PlaySeek
import com.qh.study.model.RecItem
import com.skydoves.sandwich.ApiResponse

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.QueryMap

interface MainService {
    /**
     * This POST and the next two take no parameters, so Retrofit sends an empty request body.
     */
    @POST("course/home/rec")
    suspend fun getCourseRec(): ApiResponse<BaseRes<List<RecItem>>>

    @POST("course/home/banner")
    suspend fun getBanner(): ApiResponse<BaseRes<List<Banner>>>

    @POST("course/catalog")
    suspend fun getCatalog(): ApiResponse<BaseRes<List<Catalog>>>

    @POST("course/list")
    suspend fun getCourseList(@Body body: CourseQuery): ApiResponse<BaseRes<CourseList>>

    @POST("course/detail")
    suspend fun getCourseDetail(
        @Body body: Map<String, String>
    ): ApiResponse<BaseRes<CourseDetail>>

    @POST("course/chapter")
    suspend fun getCourseChapter(
        @Body body: Map<String, String>
    ): ApiResponse<BaseRes<List<Chapter>>>

    /**
     * Needs the authorization header alongside the body map.
     */
    @POST("global/vod/getPlayAuth")
    suspend fun getPlayAuth(
        @Body body: Map<String, String>,
        @Header("authorization") token: String
    ): ApiResponse<BaseRes<PlayAuth>>

    /**
     * Same shape as getPlayAuth and returns the same PlayAuth model, but from a separate endpoint.
     */
    @POST("global/vod/getPreAuth")
    suspend fun getPreAuth(
        @Body body: Map<String, String>,
        @Header("authorization") token: String
    ): ApiResponse<BaseRes<PlayAuth>>

    /**
     * Posts a typed PlaySeek model rather than a map and returns only a string result.
     */
    @POST("user/learn/report")
    suspend fun reportSeek(
        @Body body: PlaySeek,
        @Header("authorization") token: String
    ): ApiResponse<BaseRes<String>>

    @POST("user/feedback")
    suspend fun submitFeedback(
        @Body body: Map<String, String>
    ): ApiResponse<BaseRes<String>>

    /**
     * Token checking and refreshing take a body map and no authorization header.
     */
    @POST("user/app/checkToken")
    suspend fun checkToken(
        @Body body: Map<String, String>
    ): ApiResponse<BaseRes<String>>

    @POST("user/app/refreshToken")
    suspend fun refreshToken(
        @Body body: Map<String, String>
    ): ApiResponse<BaseRes<String>>

    //获取套餐列表接口
    @GET("combo/list")
    suspend fun getComboList(
        @QueryMap body: Map<String, Int>
    ): ApiResponse<BaseRes<ComboList>>

    //获取套餐详情
    @GET("combo/detail")
    suspend fun getComboDetail(
        @QueryMap body: Map<String, String>
    ): ApiResponse<BaseRes<ComboDetail>>

    //套餐课程列表接口
    @GET("combo/course/list")
    suspend fun getComboCourse(
        @QueryMap body: Map<String, String>
    ): ApiResponse<BaseRes<List<ComboCourse>>>

}
