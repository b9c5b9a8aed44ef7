/*
 * Declares the post and reply endpoints as a Retrofit interface: post listing, detail, create,
 * edit, delete, view, like, collect and status checks, reply listing, adopt, like, create, edit
 * and delete, plus channel and coin lookups. Each method is a suspend function whose HTTP outcome
 * is wrapped in a sandwich ApiResponse around a BaseRes envelope, so callers branch on Success or
 * Failure rather than catching exceptions. Every call takes the complete authorization header
 * value as its last argument, so the caller must build that value itself.
 */
package com.qh.study.network

import com.qh.study.model.BaseRes
import com.qh.study.model.Post
import com.qh.study.model.PostChannel
import com.qh.study.model.PostCoin
import com.qh.study.model.PostOpera
import com.qh.study.model.PostPage
import com.qh.study.model.PostReq
import com.qh.study.model.ReplyCheck
import com.qh.study.model.ReplyPage
import com.qh.study.model.ReplyReq
import com.skydoves.sandwich.ApiResponse

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query

/**
 * Paths without a leading slash resolve against the Retrofit base URL. The checkOpera path starts
 * with a slash, so Retrofit resolves it against the host root and drops any path segment of the
 * base URL. A null postTitle in getPostList is left out of the query string entirely rather than
 * sent empty. View, like, collect, delete and adopt actions are plain GET requests, with operaType
 * passed through as an integer for the server to read. Add and edit send a PostReq or ReplyReq
 * body, serialized by the converter configured on the Retrofit instance.
 */
interface PostService {

    // 获取帖子列表
    @GET("chat/explore/post/list")
    suspend fun getPostList(
        @Query("page") page: Int,
        @Query("size") size: Int,
        @Query("channelId") channelId: String,
        @Query("postTitle") postTitle: String?,
        @Query("recommend") recommend: Int,
        @Header("authorization") token: String
    ): ApiResponse<BaseRes<PostPage>>

    // 获取频道列表
    @GET("chat/explore/channel/list")
    suspend fun getChannelList(
        @Header("authorization") token: String
    ): ApiResponse<BaseRes<List<PostChannel>>>

    // 获取金币数量
    @GET("chat/explore/coin")
    suspend fun getCoin(
        @Header("authorization") token: String
    ): ApiResponse<BaseRes<PostCoin>>

    // 获取我的帖子列表
    @GET("chat/mine/post/list")
    suspend fun getMinePost(
        @Query("page") page: Int,
        @Query("size") size: Int,
        @Header("authorization") token: String
    ): ApiResponse<BaseRes<PostPage>>

    // 增加帖子浏览量
    @GET("chat/explore/post/look")
    suspend fun lookPost(
        @Query("postId") postId: Long,
        @Query("operaType") operaType: Int,
        @Header("authorization") token: String
    ): ApiResponse<BaseRes<Int>>

    // 帖子点赞
    @GET("chat/explore/post/like")
    suspend fun likePost(
        @Query("postId") postId: Long,
        @Query("operaType") operaType: Int,
        @Header("authorization") token: String
    ): ApiResponse<BaseRes<Int>>

    // 帖子收藏和取消
    @GET("chat/explore/post/collect")
    suspend fun collectPost(
        @Query("postId") postId: Long,
        @Query("operaType") operaType: Int,
        @Header("authorization") token: String
    ): ApiResponse<BaseRes<Int>>

    // 获取帖子详情
    @GET("chat/explore/post/detail")
    suspend fun getPostDetail(
        @Query("postId") postId: Long,
        @Header("authorization") token: String
    ): ApiResponse<BaseRes<Post>>

    // 新增帖子
    @POST("chat/explore/post/add")
    suspend fun addPost(
        @Body body: PostReq,
        @Header("authorization") token: String
    ): ApiResponse<BaseRes<Int>>

    // 编辑帖子
    @PUT("chat/explore/post/edit")
    suspend fun editPost(
        @Body body: PostReq,
        @Header("authorization") token: String
    ): ApiResponse<BaseRes<Int>>

    // 删除帖子
    @GET("chat/explore/post/del")
    suspend fun delPost(
        @Query("postId") postId: Long,
        @Header("authorization") token: String
    ): ApiResponse<BaseRes<Int>>

    // 获取帖子操作状态
    @GET("/chat/explore/post/check/opera")
    suspend fun checkOpera(
        @Query("postId") postId: Long,
        @Header("authorization") token: String
    ): ApiResponse<BaseRes<PostOpera>>

    // 检查帖子
    @GET("chat/explore/post/check")
    suspend fun checkPost(
        @Query("postId") postId: Long,
        @Header("authorization") token: String
    ): ApiResponse<BaseRes<PostOpera>>

    // 获取帖子的回复列表
    @GET("chat/explore/reply/list")
    suspend fun getReplyList(
        @Query("page") page: Int,
        @Query("size") size: Int,
        @Query("postId") postId: Long,
        @Header("authorization") token: String
    ): ApiResponse<BaseRes<ReplyPage>>

    // 获取回复检查状态
    @GET("chat/explore/reply/check")
    suspend fun getReplyCheck(
        @Query("postId") postId: Long,
        @Header("authorization") token: String
    ): ApiResponse<BaseRes<ReplyCheck>>

    // 回帖采纳
    @GET("chat/explore/reply/adopt")
    suspend fun adoptReply(
        @Query("postId") postId: Long,
        @Query("replyId") replyId: Long,
        @Header("authorization") token: String
    ): ApiResponse<BaseRes<Int>>

    // 回帖点赞
    @GET("chat/explore/reply/like")
    suspend fun likeReply(
        @Query("replyId") replyId: Long,
        @Query("operaType") operaType: Int,
        @Header("authorization") token: String
    ): ApiResponse<BaseRes<Int>>

    // 新增回帖
    @POST("chat/explore/reply/add")
    suspend fun addReply(
        @Body body: ReplyReq,
        @Header("authorization") token: String
    ): ApiResponse<BaseRes<Int>>

    // 编辑回帖
    @PUT("chat/explore/reply/edit")
    suspend fun editReply(
        @Body body: ReplyReq,
        @Header("authorization") token: String
    ): ApiResponse<BaseRes<Int>>

    // 删除回帖
    @GET("chat/explore/reply/del")
    suspend fun delReply(
        @Query("replyId") replyId: Long,
        @Query("operaType") operaType: Int,
        @Header("authorization") token: String
    ): ApiResponse<BaseRes<Int>>

}
