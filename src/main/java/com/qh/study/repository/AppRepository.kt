/*
 * Fetches a video play credential through MainService and packs it into a VidAuth for the player.
 * getPlayAuth returns a cold flow that makes the request on the IO dispatcher when collected and
 * emits at most one value.
 */
package com.qh.study.repository

import com.aliyun.player.source.VidAuth
import com.qh.study.network.MainService
import com.skydoves.sandwich.ApiResponse

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

import timber.log.Timber

class AppRepository @Inject constructor(
    private val mainService: MainService
) : Repository {

    init {
        Timber.d("Injection AppRepository")
    }

    suspend fun getPlayAuth(vId: String, token: String): Flow<VidAuth> = flow {
        // The service takes the whole header value, so the Bearer prefix is added here.
        val response = mainService.getPlayAuth(mapOf("videoId" to vId), "Bearer $token")

        when (response) {
            is ApiResponse.Success -> {
                response.data?.let { res ->
                    if (res.code == 200) {
                        // A failure, a non-200 code or a missing result completes the flow without
                        // emitting anything.
                        res.result?.let {
                            val auth = VidAuth()
                            auth.vid = vId
                            auth.playAuth = it.playAuth
                            emit(auth)
                        }
                    }
                    Timber.d(res.toString())
                }
            }
            is ApiResponse.Failure.Error -> {
            }
            is ApiResponse.Failure.Exception -> {
            }
        }
    }.flowOn(Dispatchers.IO)
}
