/*
 * Wraps order, payment and VIP calls of OrderService in cold Flows, each sending one authenticated
 * request when collected. Every method sends the token as a "Bearer " value, runs the call on
 * Dispatchers.IO and reads the sandwich ApiResponse. A value is emitted only when the call
 * succeeds, the body is present, its code is 200 and its result is non-null. Any other outcome
 * completes the flow without emitting. Only createOrder and payOrder also report failures, through
 * a callback the caller passes in.
 */
package com.qh.study.repository

import com.qh.study.model.GoodsQuery
import com.qh.study.model.Order
import com.qh.study.model.OrderPrice
import com.qh.study.model.OrderQuery
import com.qh.study.model.VipProduct
import com.qh.study.model.VipQuery
import com.qh.study.network.OrderService
import com.skydoves.sandwich.message
import com.skydoves.sandwich.onError
import com.skydoves.sandwich.onException
import com.skydoves.sandwich.onSuccess
import com.skydoves.sandwich.suspendOnSuccess
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import timber.log.Timber

/**
 * Keeps no state besides the injected service, so every method builds a new request on each
 * collection.
 */
class OrderRepository @Inject constructor(
    private val orderService: OrderService
) : Repository {
    init {
        Timber.d("Injection OrderRepository")
    }

    /**
     * Building the flow does no I/O; the price request is sent on each collection, so collecting
     * twice sends two requests.
     */
    suspend fun getPrice(
        goodsId: String,
        goodsType: Int,
        couponId: String,
        token: String
    ): Flow<OrderPrice> {
        // flowOn moves this whole block, including the request and emit, onto Dispatchers.IO while
        // the collector stays on its own context.
        return flow<OrderPrice> {
            val response = orderService.getPrice(
                GoodsQuery(
                    goodsId = goodsId,
                    goodsType = goodsType,
                    couponId = couponId
                ), "Bearer $token"
            )
            // suspendOnSuccess is used because emit suspends, and a non-suspending success block
            // could not call it.
            response.suspendOnSuccess {
                data?.run {
                    // A successful HTTP reply is not enough: a body with code 401, or a code-200
                    // body whose result is null, emits nothing and the flow just completes.
                    if (code == 200) {
                        result?.let {
                            emit(it)
                        }
                    }
                    // Logs the whole response body at debug level whatever its code, so rejected
                    // replies still show up in logs.
                    Timber.d(toString())
                }
            }.onError {
            }.onException {
            }
        }.flowOn(Dispatchers.IO)
    }

    suspend fun getOrder(
        orderId: String,
        token: String
    ): Flow<Order> {
        return flow<Order> {
            // getOrder and queryOrder both send the id as a one-entry map under "orderId", while
            // getVipProduct uses "productId".
            val map = mapOf<String, String>("orderId" to orderId)
            val response = orderService.getOrder(map, "Bearer $token")
            response.suspendOnSuccess {
                data?.run {
                    if (code == 200) {
                        result?.let {
                            emit(it)
                        }
                    }
                    Timber.d(toString())
                }
            }.onError {
            }.onException {
            }
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Emits only the new order id; an error or exception response is passed to onError as
     * sandwich's message() text instead of going through the flow.
     */
    suspend fun createOrder(
        goodsId: String,
        goodsType: Int,
        couponId: String,
        token: String,
        onError: (msg: String) -> Unit,
    ): Flow<String> = flow<String> {
        val response = orderService.createOrder(
            GoodsQuery(
                goodsId = goodsId,
                goodsType = goodsType,
                couponId = couponId
            ), "Bearer $token"
        )
        response.suspendOnSuccess {
            data?.run {
                if (code == 200) {
                    result?.let {
                        // Only orderId leaves the result; the rest of the created-order object is
                        // dropped.
                        emit(it.orderId)
                    }
                }
                Timber.d(toString())
            }
        }.onError {
            //处理错误
            onError(message())
        }.onException {
            //处理异常
            onError(message())
        }
    }.flowOn(Dispatchers.IO)

    /**
     * onError is called from inside the flow, so after flowOn it runs on a Dispatchers.IO thread
     * rather than on the collector's context.
     */
    suspend fun payOrder(
        orderId: String,
        payType: Int,
        token: String,
        onError: (msg: String) -> Unit,
    ): Flow<String> {
        return flow<String> {
            val response = orderService.payOrder(
                OrderQuery(
                    orderId = orderId,
                    type = payType
                ), "Bearer $token"
            )
            response.suspendOnSuccess {
                data?.run {
                    if (code == 200) {
                        result?.let {
                            // The emitted string is the redirectUrl from the payment result, not
                            // an order id.
                            emit(it.redirectUrl)
                        }
                    }
                    Timber.d(toString())
                }
            }.onError {
                //处理错误
                onError(message())
            }.onException {
                //处理异常
                onError(message())
            }
        }.flowOn(Dispatchers.IO)
    }


    /**
     * Emits the raw status integer from the result and leaves its meaning to the caller.
     */
    suspend fun queryOrder(
        orderId: String,
        token: String
    ): Flow<Int> {
        return flow<Int> {
            val map = mapOf<String, String>("orderId" to orderId)
            val response = orderService.queryOrder(
                map,
                "Bearer $token"
            )
            response.suspendOnSuccess {
                data?.run {
                    if (code == 200) {
                        result?.let {
                            emit(it.status)
                        }
                    }
                    Timber.d(toString())
                }
            }.onError {
            }.onException {
            }
        }.flowOn(Dispatchers.IO)
    }


    /**
     * Emits the whole VipProduct result unchanged, with no field picked out.
     */
    suspend fun getVipProduct(
        goodsId: String,
        token: String
    ): Flow<VipProduct> {
        return flow<VipProduct> {
            // This call, the VIP price and the VIP order calls all send the id under "productId".
            val map = mapOf<String, String>("productId" to goodsId)
            val response = orderService.getVipProduct(map, "Bearer $token")
            response.suspendOnSuccess {
                data?.run {
                    if (code == 200) {
                        result?.let {
                            emit(it)
                        }
                    }
                    Timber.d(toString())
                }
            }.onError {
            }.onException {
            }
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Emits the same OrderPrice type as getPrice but sends a VipQuery, so no goods type goes to
     * the server.
     */
    suspend fun getVipPrice(
        goodsId: String,
        couponId: String,
        token: String
    ): Flow<OrderPrice> {
        return flow<OrderPrice> {
            val response = orderService.getVipPrice(
                VipQuery(
                    productId = goodsId,
                    couponId = couponId
                ), "Bearer $token"
            )
            response.suspendOnSuccess {
                data?.run {
                    if (code == 200) {
                        result?.let {
                            emit(it)
                        }
                    }
                    Timber.d(toString())
                }
            }.onError {
            }.onException {
            }
        }.flowOn(Dispatchers.IO)
    }


    /**
     * Unlike createOrder, this takes no error callback, so the collector sees a failed VIP order
     * only as a flow that completes without a value.
     */
    suspend fun createVipOrder(
        goodsId: String,
        couponId: String,
        token: String
    ): Flow<String> {
        return flow<String> {
            val response = orderService.createVipOrder(
                VipQuery(
                    productId = goodsId,
                    couponId = couponId
                ), "Bearer $token"
            )
            response.suspendOnSuccess {
                data?.run {
                    if (code == 200) {
                        result?.let {
                            emit(it.orderId)
                        }
                    }
                    Timber.d(toString())
                }
            }.onError {
            }.onException {
            }
        }.flowOn(Dispatchers.IO)
    }
}
