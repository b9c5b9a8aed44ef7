/*
 * Wraps each MainService call for the UI layer, turning a Sandwich response into either a cold
 * flow or a plain suspend result. Every method unwraps the response body only on success and only
 * uses its result when code is 200. Flow methods make the request each time they are collected,
 * and flowOn moves that work, and any callbacks invoked inside the block, onto Dispatchers.IO. On
 * error responses or exceptions most flows emit nothing and just complete, a few report the
 * message through an onError callback, and the paged methods return a default page instead.
 */
package com.qh.study.repository

import com.aliyun.player.source.VidAuth
import com.qh.study.model.CatalogItem
import com.qh.study.model.ComboList
import com.qh.study.model.CourseList
import com.qh.study.model.CourseQuery
import com.qh.study.model.PlaySeek
import com.qh.study.network.MainService
import com.qh.study.ui.compose.BannerData
import com.skydoves.sandwich.message
import com.skydoves.sandwich.onError
import com.skydoves.sandwich.onException
import com.skydoves.sandwich.suspendOnSuccess
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import timber.log.Timber

/**
 * Holds only the injected service and no cached data, so every call or collection goes back to the
 * network.
 */
class MainRepository @Inject constructor(private val mainService: MainService) : Repository {

    init {
        Timber.d("Injection MainRepository")
    }

    /**
     * A non-200 code emits an empty list without calling onSuccess, while a 200 code with a null
     * result emits nothing at all.
     */
    fun getCatalog(onSuccess: (List<CatalogItem>) -> Unit) = flow {
        val response = mainService.getCatalog()
        response.suspendOnSuccess {
            data?.apply {
                if (code == 200) {
                    result?.let {
                        // The first catalog's children preload the right column; an empty list
                        // gives none. onSuccess runs before the full list is emitted.
                        onSuccess(it.firstOrNull()?.children ?: emptyList())
                        emit(it)
                    }

                } else {
                    emit(emptyList())
                }
                // Logs the whole wrapper whatever its code, but only when the body was present.
                Timber.d(this.toString())
            }
        }
    }.flowOn(Dispatchers.IO)

    /**
     * Converts each banner to BannerData from its cover and advUrl, keeping the server's order; a
     * non-200 code emits an empty list.
     */
    fun getBanner() = flow {
        val response = mainService.getBanner()
        response.suspendOnSuccess {
            data?.apply {
                if (code == 200) {
                    result?.let {
                        val list = arrayListOf<BannerData>()
                        for (banner in it) {
                            list.add(BannerData(banner.mCover, banner.advUrl))
                        }
                        emit(list)
                    }

                } else {
                    emit(emptyList())
                }
                Timber.d(this.toString())
            }
        }
    }.flowOn(Dispatchers.IO)

    /**
     * Same shape as getBanner but emits the server list unchanged.
     */
    fun getCourseRec() = flow {
        val response = mainService.getCourseRec()
        response.suspendOnSuccess {
            data?.apply {
                if (code == 200) {
                    result?.let {
                        emit(it)
                    }

                } else {
                    emit(emptyList())
                }
                Timber.d(this.toString())
            }
        }
    }.flowOn(Dispatchers.IO)

    /**
     * Not a flow: it suspends on the caller's dispatcher and returns a CourseList directly; let
     * only scopes the block.
     */
    suspend fun getCourseList(
        page: Int,
        isCharge: Int,
        catalog: String = "",
        sort: String = "updated_at"
    ) =
        let {
            // Default returned on an error response, an exception, a non-200 code or a null
            // result; for example page 2 yields CourseList(2, 10, 0, []).
            var emptyResults = CourseList(page, 10, 0, mutableListOf())
            // Page size is fixed at 10, and catalog and sort fall back to "" and "updated_at" when
            // omitted.
            val query = CourseQuery(catalog, isCharge, 0, page, 10, sort)
            val response = mainService.getCourseList(query)
            response.suspendOnSuccess {
                data?.apply {
                    if (code == 200) {
                        this.result?.let {
                            emptyResults = it
                        }
                    }
                }
            }.onError {
                // handles the case when the API request gets an error response.
                // e.g., internal server error.
            }.onException { }
            // Either the server's page or the default built above, never null.
            emptyResults
        }

    /**
     * Emits at most one detail; any failure makes the flow complete with no value.
     */
    suspend fun getCourseDetail(courseCode: String) = flow {
        val response = mainService.getCourseDetail(mapOf("courseCode" to courseCode))
        response.suspendOnSuccess {
            data?.apply {
                if (code == 200) {
                    result?.let {
                        emit(it)
                    }
                }
            }
        }.onError {
            // handles the case when the API request gets an error response.
            // e.g., internal server error.
        }.onException { }
    }.flowOn(Dispatchers.IO)

    /**
     * onError gets the message only for error responses, not for exceptions, and runs on the IO
     * dispatcher because it is called inside the flow.
     */
    suspend fun getCourseChapter(courseCode: String, onError: (errDesc: String) -> Unit = {}) = flow {
        val response = mainService.getCourseChapter(mapOf("courseCode" to courseCode))
        response.suspendOnSuccess {
            data?.apply {
                if (code == 200) {
                    result?.let {
                        emit(it)
                    }
                }
            }
        }.onError {
            // handles the case when the API request gets an error response.
            // e.g., internal server error.
            onError(message())
        }.onException { }
    }.flowOn(Dispatchers.IO)

    /**
     * Mirrors getCourseList, sending page and a fixed size of 10 as a map and falling back to
     * ComboList(page, 10, 0, empty).
     */
    suspend fun getComboList(page: Int) =
        let {
            var emptyResults = ComboList(page, 10, 0, emptyList())
            val map = mapOf("page" to page, "size" to 10)
            val response = mainService.getComboList(map)
            response.suspendOnSuccess {
                data?.apply {
                    if (code == 200) {
                        this.result?.let {
                            emptyResults = it
                        }
                    }
                }
            }.onError {
                // handles the case when the API request gets an error response.
                // e.g., internal server error.
            }.onException { }
            emptyResults
        }

    /**
     * Emits at most one combo detail; failures complete the flow without a value.
     */
    suspend fun getComboDetail(comboId: String) = flow {
        val response = mainService.getComboDetail(mapOf("id" to comboId))
        response.suspendOnSuccess {
            data?.apply {
                if (code == 200) {
                    result?.let {
                        emit(it)
                    }
                }
                Timber.d(this.toString())
            }
        }.onError {
            // handles the case when the API request gets an error response.
            // e.g., internal server error.
        }.onException { }
    }.flowOn(Dispatchers.IO)

    /**
     * Like getCourseChapter, onError fires for error responses only; exceptions are passed over
     * silently.
     */
    suspend fun getComboCourse(comboId: String, onError: (errDesc: String) -> Unit = {}) = flow {
        val response = mainService.getComboCourse(mapOf("id" to comboId))
        response.suspendOnSuccess {
            data?.apply {
                if (code == 200) {
                    result?.let {
                        emit(it)
                    }
                }
                Timber.d(this.toString())
            }
        }.onError {
            // handles the case when the API request gets an error response.
            // e.g., internal server error.
            onError(message())
        }.onException { }
    }.flowOn(Dispatchers.IO)

    /**
     * The token is sent with a "Bearer " prefix; unlike the calls above, both error responses and
     * exceptions reach onError.
     */
    suspend fun getPlayAuth(vId: String, token: String, onError: (errDesc: String) -> Unit) = flow {
        val response = mainService.getPlayAuth(mapOf("videoId" to vId), "Bearer $token")
        response.suspendOnSuccess {
            data?.apply {
                if (code == 200 && result != null) {
                    // The !! relies on the null check in the same condition just before it.
                    emit(result!!)
                }
            }
        }.onError {
            onError(message())
        }.onException { onError(message()) }
    }.flowOn(Dispatchers.IO)

    /**
     * Emits an Aliyun VidAuth whose vid is the requested id and whose playAuth comes from the
     * server result.
     */
    suspend fun getPreAuth(vId: String, token: String, onError: (errDesc: String) -> Unit) = flow {
        val response = mainService.getPreAuth(mapOf("videoId" to vId), "Bearer $token")
        response.suspendOnSuccess {
            data?.apply {
                if (code == 200) {
                    result?.let {
                        val auth = VidAuth()
                        auth.vid = vId
                        auth.playAuth = it.playAuth
                        emit(auth)
                    }
                }
            }
        }.onError {
            onError(message())
        }.onException { onError(message()) }
    }.flowOn(Dispatchers.IO)

    /**
     * A 200 code emits the new token, any other code emits an empty string, and failures emit
     * nothing.
     */
    suspend fun refreshToken(token: String) = flow {
        val response = mainService.refreshToken(mapOf("token" to token))
        response.suspendOnSuccess {
            data?.apply {
                if (code == 200) {
                    result?.let {
                        emit(it)
                    }
                } else {
                    emit("")
                }
            }
        }.onError {
        }.onException { }
    }.flowOn(Dispatchers.IO)

    /**
     * Emits the server's code whatever it is, leaving the decision to the collector; a failed
     * request emits nothing.
     */
    suspend fun checkToken(token: String) = flow {
        val response = mainService.checkToken(mapOf("token" to token))
        response.suspendOnSuccess {
            data?.apply { emit(code) }
        }.onError {
        }.onException { }
    }.flowOn(Dispatchers.IO)

    /**
     * Suspends rather than returning a flow; callback receives the response code only on success
     * with a body, and is never invoked on error or exception.
     */
    suspend fun submitFeedback(type: String,content:String,contract:String, callback : (code: Int)->Unit) {
        val response = mainService.submitFeedback(mapOf("type" to type,"content" to content,"contract" to contract))
        response.suspendOnSuccess {
            data?.apply { callback(code) }
        }.onError {
        }.onException { }
    }

    /**
     * Runs on the caller's dispatcher, passes the token without a Bearer prefix, and ignores the
     * response body.
     */
    suspend fun reportSeek(mediaId: String, seek: Long, token: String) {
        val playSeek = PlaySeek(mediaId, seek)
        val response = mainService.reportSeek(playSeek,token)
        response.suspendOnSuccess {
            data?.apply {

            }
        }.onError {
        }.onException { }
    }
}
