/*
 * Turns each user-account call on the injected UserService into either a cold Flow run on the IO
 * dispatcher or a plain suspend result with a fallback value. Every method builds the request body
 * as a map and sends it with the token, then unpacks the Sandwich ApiResponse. Only a Success
 * whose body has code 200 is treated as real data. Other outcomes become a default value or no
 * emission at all, except in the two logout methods, which report errors through an onError
 * callback. The class keeps no state of its own, so calls can be made in any order.
 */
package com.qh.study.repository

import com.qh.study.model.BaseRes
import com.qh.study.model.Coin
import com.qh.study.model.CoinLogPage
import com.qh.study.model.ComboList
import com.qh.study.model.CourseList
import com.qh.study.model.MineStat
import com.qh.study.model.OrderList
import com.qh.study.network.UserService
import com.skydoves.sandwich.ApiResponse
import com.skydoves.sandwich.message
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import timber.log.Timber

class UserRepository @Inject constructor(private val userService: UserService) : Repository {

    /**
     * 验证学生是否拥有课程
     */
    suspend fun authUserCourse(courseCode: String, token: String): Flow<Boolean> {
        // Cold flow: nothing is sent until it is collected, and each collection makes a fresh
        // request.
        return flow {
            // An empty token emits false at once, with no network call.
            if (token.isEmpty()) {
                this.emit(false)
                return@flow
            }
            val authStatus = userService.authUserCourse(
                body = mapOf("courseCode" to courseCode),
                token = "Bearer $token"
            )
            // Emits true only for body code 200 and false for any other code. A null body or
            // either Failure branch emits nothing, so the collector sees the flow complete empty
            // rather than receive false.
            when (authStatus) {
                is ApiResponse.Success -> {
                    authStatus.data?.run {
                        if (this.code == 200) {
                            this@flow.emit(true)
                        } else {
                            this@flow.emit(false)
                        }
                        Timber.d(this.toString())
                    }
                }
                is ApiResponse.Failure.Error -> {

                }
                is ApiResponse.Failure.Exception -> {

                }
            }
        }.flowOn(Dispatchers.IO)
    }

    /**
     * 验证学生是否拥有套餐
     */
    suspend fun authUserCombo(comboId: String, token: String): Flow<Boolean> {
        // Same emission rules as authUserCourse, but the combo is identified by the "id" key.
        return flow {
            if (token.isEmpty()) {
                this.emit(false)
                return@flow
            }
            val authStatus = userService.authUserCombo(
                body = mapOf("id" to comboId),
                token = "Bearer $token"
            )
            when (authStatus) {
                is ApiResponse.Success -> {
                    authStatus.data?.run {
                        if (this.code == 200) {
                            this@flow.emit(true)
                        } else {
                            this@flow.emit(false)
                        }
                        Timber.d(this.toString())
                    }
                }
                is ApiResponse.Failure.Error -> {

                }
                is ApiResponse.Failure.Exception -> {

                }
            }
        }.flowOn(Dispatchers.IO)
    }

    suspend fun getOrderList(page: Int, status: Int, token: String): OrderList {
        // Fallback returned for a failed call, a non-200 code or a null result: page 1, size 10,
        // no items, whatever page was asked for.
        var orderList = OrderList(1, 10, 0, emptyList())
        // The page size is fixed at 10 in the request, matching the fallback.
        val orderListResult = userService.getOrderList(
            body = mapOf(
                "pageIndex" to page,
                "pageSize" to 10,
                "orderStatus" to status
            ),
            token = "Bearer $token"
        )
        when (orderListResult) {
            is ApiResponse.Success -> {
                orderListResult.data?.apply {
                    if (this.code == 200) {
                        this.result?.run {
                            orderList = this
                        }
                    }
                    Timber.d(this.toString())
                }
            }
            is ApiResponse.Failure.Error -> {

            }
            is ApiResponse.Failure.Exception -> {

            }
        }
        return orderList
    }

    suspend fun getUserCourse(token: String, page: Int): CourseList {
        // The fallback keeps the requested page. For example, a call with page 3 that fails
        // returns CourseList(3, 10, 0, empty).
        var list = CourseList(page, 10, 0, mutableListOf())
        val result = userService.getUserCourse(
            body = mapOf(
                "pageIndex" to page,
                "pageSize" to 10,
                "isCharge" to 1
            ),
            token = "Bearer $token"
        )
        when (result) {
            is ApiResponse.Success -> {
                result.data?.apply {
                    if (this.code == 200) {
                        this.result?.run {
                            // A successful page reporting total 0 is discarded in favour of the
                            // fallback, so an empty server page and a failed call look the same to
                            // the caller.
                            if (this.total > 0) {
                                list = this
                            }
                        }
                    }
                    Timber.d(this.toString())
                }
            }
            is ApiResponse.Failure.Error -> {

            }
            is ApiResponse.Failure.Exception -> {

            }
        }
        return list
    }

    suspend fun getUserCombo(token: String, page: Int): ComboList {
        var list = ComboList(page, 10, 0, emptyList())
        // This endpoint uses "page" and "size" keys rather than the "pageIndex" and "pageSize"
        // used by the order and course calls.
        val result = userService.getUserCombo(
            body = mapOf(
                "page" to page,
                "size" to 10
            ),
            token = "Bearer $token"
        )

        when (result) {
            is ApiResponse.Success -> {
                result.data?.apply {
                    if (this.code == 200) {
                        this.result?.run {
                            if (this.total > 0) {
                                list = this
                            }
                        }
                    }
                    Timber.d(this.toString())
                }
            }
            is ApiResponse.Failure.Error -> {

            }
            is ApiResponse.Failure.Exception -> {

            }
        }
        return list
    }

    /**
     * 发送验证码
     */
    suspend fun sendLogoutSms(token: String, onError: (String) -> Unit): Flow<BaseRes<String>> {
        return flow {
            val sms = userService.sendLogoutSms(
                token = "Bearer $token"
            )
            // Emits the whole BaseRes whatever its code, so the caller must check the code itself.
            when (sms) {
                is ApiResponse.Success -> {
                    sms.data?.apply {
                        this@flow.emit(this)
                        Timber.d(this.toString())
                    }
                }
                is ApiResponse.Failure.Error -> {
                    // onError runs inside the flow body, so flowOn places it on the IO dispatcher.
                    // A caller that touches the UI from it must switch threads itself. On either
                    // failure the flow emits nothing.
                    onError(sms.message())
                }
                is ApiResponse.Failure.Exception -> {
                    onError(sms.message())
                }
            }
        }.flowOn(Dispatchers.IO)
    }

    /**
     * 注销
     */
    suspend fun userLogout(
        captcha: String, token: String, onError: (String) -> Unit
    ): Flow<BaseRes<String>> {
        return flow {
            val logoutResult = userService.userLogout(
                body = mapOf("captcha" to captcha),
                token = "Bearer $token"
            )

            // Same handling as sendLogoutSms: any successful body is emitted unchecked, and
            // failures go only to onError.
            when (logoutResult) {
                is ApiResponse.Success -> {
                    logoutResult.data?.apply {
                        this@flow.emit(this)
                        Timber.d(this.toString())
                    }
                }
                is ApiResponse.Failure.Error -> {
                    onError(logoutResult.message())
                }
                is ApiResponse.Failure.Exception -> {
                    onError(logoutResult.message())
                }
            }
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Not suspend, because it only builds a flow. The request happens when the flow is collected.
     */
    fun getMineStat(token: String): Flow<MineStat> {
        return flow {
            val stat = userService.getMineStat(token = "Bearer $token")
            when (stat) {
                is ApiResponse.Success -> {
                    stat.data?.apply {
                        if (this.code == 200) {
                            // A code-200 response with a null result emits MineStat(0, 0). A
                            // non-200 code emits nothing.
                            emit(this.result ?: MineStat(0, 0))
                        }
                        Timber.d(this.toString())
                    }
                }
                is ApiResponse.Failure.Error -> {

                }
                is ApiResponse.Failure.Exception -> {

                }

            }

        }.flowOn(Dispatchers.IO)
    }

    fun getMineVip(token: String): Flow<String> {
        return flow {
            val vipApi = userService.getMineVip(token = "Bearer $token")
            when (vipApi) {
                is ApiResponse.Success -> {
                    vipApi.data?.apply {
                        if (this.code == 200) {
                            val userVip = this.result
                            // Emits "N/A" when either the result or its vipExpire is null.
                            emit(userVip?.vipExpire ?: "N/A")
                        }
                        Timber.d(this.toString())
                    }
                }
                is ApiResponse.Failure.Error -> {

                }
                is ApiResponse.Failure.Exception -> {

                }
            }

        }.flowOn(Dispatchers.IO)
    }

    fun getMineCoin(token: String): Flow<Coin> {
        return flow {
            // The token is passed as given, without the "Bearer " prefix that the methods above
            // add.
            val coin = userService.getMineCoin(token = token)
            when (coin) {
                is ApiResponse.Success -> {
                    coin.data?.apply {
                        if (this.code == 200) {
                            // A null result under code 200 emits Coin(0, 0, 0). Unlike the other
                            // calls, nothing is logged here.
                            emit(this.result ?: Coin(0, 0, 0))
                        }
                    }
                }
                is ApiResponse.Failure.Error -> {

                }
                is ApiResponse.Failure.Exception -> {

                }
            }
        }.flowOn(Dispatchers.IO)
    }

    suspend fun getCoinLog(page: Int, token: String): CoinLogPage {
        // Uses a page size of 20, unlike the size of 10 used elsewhere. The fallback always
        // reports page 1, even when a later page was requested.
        var logPage = CoinLogPage(1, 20, 0, emptyList())
        // Page and size go as separate arguments rather than a body map, and the token is passed
        // without a prefix.
        val result = userService.getMineCoinList(
            page = page,
            size = 20,
            token = token
        )
        when (result) {
            is ApiResponse.Success -> {
                result.data?.apply {
                    if (this.code == 200) {
                        this.result?.run {
                            logPage = this
                        }
                    }
                }
            }
            is ApiResponse.Failure.Error -> {

            }
            is ApiResponse.Failure.Exception -> {

            }
        }
        return logPage
    }

    /**
     * Reports only success. The callback fires for code 200 and nothing signals any other outcome.
     * It runs in the caller's coroutine context, because no dispatcher is switched here.
     */
    suspend fun updateUser(nickname: String, avatar: String, token: String, callback: () -> Unit) {
        val result = userService.updateUser(
            body = mapOf("nickname" to nickname, "avatar" to avatar),
            token = token
        )
        when (result) {
            is ApiResponse.Success -> {
                result.data?.apply {
                    if (this.code == 200) {
                        callback()
                    }
                }
            }
            is ApiResponse.Failure.Error -> {

            }
            is ApiResponse.Failure.Exception -> {

            }
        }
    }
}
