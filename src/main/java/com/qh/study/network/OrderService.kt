package com.qh.study.network

import com.qh.study.model.BaseRes
import com.qh.study.model.GoodsQuery
import com.qh.study.model.Order
import com.qh.study.model.OrderPrice
import com.qh.study.model.OrderQuery
import com.qh.study.model.OrderRes
import com.qh.study.model.VipProduct
import com.qh.study.model.VipQuery
import com.skydoves.sandwich.ApiResponse

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.QueryMap

/**
 * Retrofit calls for course and VIP orders: pricing, creation, payment, detail and status query.
 * Every call takes the token as the authorization header. getPrice and createOrder share the
 * GoodsQuery body, and getVipPrice and createVipOrder share VipQuery, so one query object can be
 * used first to price and then to create.
 */
interface OrderService {

    /**
     * createOrder and getOrder return Order, while payOrder and queryOrder return OrderRes.
     */
    @POST("order/create")
    suspend fun createOrder(
        @Body body: GoodsQuery,
        @Header("authorization") token: String
    ): ApiResponse<BaseRes<Order>>

    @POST("order/detail")
    suspend fun getOrder(
        @Body body: Map<String, String>,
        @Header("authorization") token: String
    ): ApiResponse<BaseRes<Order>>

    @POST("order/pay")
    suspend fun payOrder(
        @Body body: OrderQuery,
        @Header("authorization") token: String
    ): ApiResponse<BaseRes<OrderRes>>

    @POST("order/price")
    suspend fun getPrice(
        @Body body: GoodsQuery,
        @Header("authorization") token: String
    ): ApiResponse<BaseRes<OrderPrice>>

    /**
     * Takes a plain map body, like getOrder, rather than a typed query model.
     */
    @POST("order/query")
    suspend fun queryOrder(
        @Body body: Map<String, String>,
        @Header("authorization") token: String
    ): ApiResponse<BaseRes<OrderRes>>

    //获取vip商品
    @GET("order/vip/product")
    suspend fun getVipProduct(
        @QueryMap body: Map<String, String>,
        @Header("authorization") token: String
    ): ApiResponse<BaseRes<VipProduct>>

    //创建vip订单
    @POST("order/vip/create")
    suspend fun createVipOrder(
        @Body body: VipQuery,
        @Header("authorization") token: String
    ): ApiResponse<BaseRes<Order>>

    //获取vip价格
    @POST("order/vip/price")
    suspend fun getVipPrice(
        @Body body: VipQuery,
        @Header("authorization") token: String
    ): ApiResponse<BaseRes<OrderPrice>>
}
