/*
 * Wraps GrowService calls for coupons and gifted courses, sending each token as "Bearer <token>"
 * and unpacking Sandwich responses. The two coupon calls return cold flows that run on
 * Dispatchers.IO and emit only when the body's code is 200 and its result is non-null. The two
 * paged lists return a value directly instead, keeping a local empty page of size 10 unless the
 * server sends rows.
 */
package com.qh.study.repository

import com.qh.study.model.CouponList
import com.qh.study.model.CouponRows
import com.qh.study.model.CourseLogList
import com.qh.study.network.GrowService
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

// 关于成长的仓库也都走这里

class GrowRepository @Inject constructor(
    private val growService: GrowService,
)  : Repository {

    init {
        Timber.d("Injection GrowRepository")
    }

    // 获取适用的优惠券
    suspend fun getUsableCoupon(goodsId: String,goodsType: Int, token: String): Flow<CouponRows> {
        // Nothing is requested until the flow is collected, and each collector triggers its own
        // service call.
        return flow {
            val response = growService.getUsableCoupon(
                mapOf("goodsId" to goodsId,"goodsType" to goodsType.toString()),
                "Bearer $token"
            )
            response.suspendOnSuccess {
                data?.run {
                    // Any other code or a null result lets the flow complete without emitting.
                    if (this.code == 200 && this.result != null) {
                        emit(this.result!!)
                    }
                    Timber.d("$this")
                }
            }
        }.flowOn(Dispatchers.IO)
    }

    // 绑定优惠券 运用到了Sandwich的异常拦截
    suspend fun bindCoupon(couponCode: String, token: String, onError: (String) -> Unit): Flow<String> {
        return flow {
            val response = growService.bindCoupon(
                mapOf("couponCode" to couponCode),
                "Bearer $token"
            )
            response.suspendOnSuccess {
                data?.run {
                    if (this.code == 200) {
                        if (this.result != null) {
                            emit(this.result!!)
                        }
                    } else {
                        this.detail?.let {
                            onError(it)
                        }
                    }
                    Timber.d("$this")
                }
            }
            .onError {
                // Because of flowOn, these callbacks run on the IO dispatcher, not the collector's
                // context.
                onError(message())
            }
            .onException {
                onError(message())
            }
        }.flowOn(Dispatchers.IO)
    }

    // 搜索优惠券列表
    suspend fun getUserCoupon(token: String, page:Int,status: Int): CouponList {
        // The fallback echoes the request, so page 3 gives page 3, size 10, total 0 and no rows.
        var rsp: CouponList = CouponList(page = page,size = 10,total = 0,rows = listOf())
        val response = growService.getUserCoupon(
            mapOf("page" to page,"size" to 10, "status" to status),
            "Bearer $token"
        )

        response.onSuccess {
            data?.run {
                // A successful reply with total 0 is ignored too, so callers always get the local
                // default in that case.
                if (this.code == 200 && this.result != null && this.result!!.total > 0) {
                    rsp = this.result!!
                }
                Timber.d("$this")
            }
        }
        return rsp
    }

    //获取赠送的课程
    suspend fun getGiftCourse(token: String, page:Int): CourseLogList {
        var rsp: CourseLogList = CourseLogList(page = page,size = 10,total = 0,rows = mutableListOf())
        val response = growService.getGiftCourse(
            mapOf("page" to page,"size" to 10),
            "Bearer $token"
        )

        response.onSuccess {
            data?.run {
                // Same rule as getUserCoupon: only a 200 with total above 0 replaces the empty
                // default page.
                if (this.code == 200 && this.result != null && this.result!!.total > 0) {
                    rsp = this.result!!
                }
                Timber.d("$this")
            }
        }
        return rsp
    }

}
