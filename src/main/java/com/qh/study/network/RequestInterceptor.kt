/*
 * OkHttp interceptor that logs each outgoing request with Timber before passing it down the chain.
 */
package com.qh.study.network

import okhttp3.Interceptor
import okhttp3.Response

import timber.log.Timber

class RequestInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        var req = chain.request()
        var url = req.url
        // Nothing is set on the builder, so the URL comes out equal.
        url = url.newBuilder().build()
        req = req.newBuilder().url(url).build()
        Timber.d(req.toString())
        return chain.proceed(req)
    }
}
