package com.qh.study.repository

import cc.garsalio.util.digest.Digest
import com.qh.study.model.BaseRes
import com.qh.study.model.UserToken
import com.qh.study.network.LoginService
import com.skydoves.sandwich.message
import com.skydoves.sandwich.suspendOnError
import com.skydoves.sandwich.suspendOnException
import com.skydoves.sandwich.suspendOnSuccess
import java.util.Locale
import javax.inject.Inject
import timber.log.Timber

class LoginRepository @Inject constructor(private val loginService: LoginService) : Repository {

    init {
        Timber.d("Injection LoginRepository")
    }

    /**
     * 登录
     * 发送登录验证码
     */
    suspend fun sendLoginSms(phone: String, callback: (BaseRes<String>) -> Unit){
        loginService.sendLoginSms(
            mapOf(
                "phone" to phone
            )
        ).suspendOnSuccess {
            data?.let { callback(it) }
        }.suspendOnError {
            // A failed request is answered too, with code 0, so the screen shows why.
            callback(BaseRes(detail = message()))
        }.suspendOnException {
            callback(BaseRes(detail = message()))
        }
    }

    /**
     * 忘记密码
     * 发送忘记密码验证码
     */
    suspend fun sendFindPassSms(phone: String, callback: (BaseRes<String>) -> Unit){
        loginService.sendFindPassSms(
            mapOf(
                "phone" to phone
            )
        ).suspendOnSuccess {
            data?.let { callback(it) }
        }.suspendOnError {
            // A failed request is answered too, with code 0, so the screen shows why.
            callback(BaseRes(detail = message()))
        }.suspendOnException {
            callback(BaseRes(detail = message()))
        }
    }

    /**
     * 验证码登录
     */
    suspend fun login(phone: String, captcha: String, callback: (BaseRes<UserToken>) -> Unit){
        loginService.login(
            mapOf(
                "phone" to phone,
                "captcha" to captcha
            )
        ).suspendOnSuccess {
            data?.let { callback(it) }
        }.suspendOnError {
            // A failed request is answered too, with code 0, so the screen shows why.
            callback(BaseRes(detail = message()))
        }.suspendOnException {
            callback(BaseRes(detail = message()))
        }
    }

    /**
     * 密码登录
     */
    suspend fun loginByPass(phone: String, password: String, callback: (BaseRes<UserToken>) -> Unit){
        loginService.loginByPass(
            mapOf(
                "phone" to phone,
                "password" to Digest.md5Hex(
                    password, true
                ).lowercase(Locale.ROOT)
            )
        ).suspendOnSuccess {
            data?.let { callback(it) }
        }.suspendOnError {
            // A failed request is answered too, with code 0, so the screen shows why.
            callback(BaseRes(detail = message()))
        }.suspendOnException {
            callback(BaseRes(detail = message()))
        }
    }

    /**
     * 忘记密码
     */
    suspend fun findPass(phone: String, captcha: String, password: String, callback: (BaseRes<String>) -> Unit){
        loginService.findPass(
            mapOf(
                "phone" to phone,
                "captcha" to captcha,
                "password" to Digest.md5Hex(password, true).lowercase(Locale.ROOT)
            )
        ).suspendOnSuccess {
            data?.let { callback(it) }
        }.suspendOnError {
            // A failed request is answered too, with code 0, so the screen shows why.
            callback(BaseRes(detail = message()))
        }.suspendOnException {
            callback(BaseRes(detail = message()))
        }
    }
}
