/*
 * Wraps each post and reply call of PostService so that callers get plain results instead of
 * network responses. Results reach callers three ways: through a callback invoked at most once, as
 * a cold flow that emits at most one value on Dispatchers.IO, or as a returned page that falls
 * back to an empty default. Error and exception handlers are empty, so failures are dropped
 * silently and callers can only notice them by the absence of a result. The token is passed in on
 * every call, and the class keeps no mutable state besides the injected service.
 */
package com.qh.study.repository

import com.qh.study.model.BaseRes
import com.qh.study.model.PostCoin
import com.qh.study.model.PostOpera
import com.qh.study.model.PostPage
import com.qh.study.model.PostReq
import com.qh.study.model.ReplyCheck
import com.qh.study.model.ReplyPage
import com.qh.study.model.ReplyReq
import com.qh.study.network.PostService
import com.skydoves.sandwich.onError
import com.skydoves.sandwich.onException
import com.skydoves.sandwich.onSuccess
import com.skydoves.sandwich.suspendOnSuccess
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import timber.log.Timber

class PostRepository @Inject constructor(
    private val postService: PostService
) : Repository {
    /**
     * Logs every time an instance is built, which shows how often the injector creates this
     * repository.
     */
    init {
        Timber.d("Injection PostRepository")
    }

    /**
     * The callback runs only when the body and its result are both non-null. The response code is
     * not checked here, unlike in the page and detail methods.
     */
    suspend fun getCoin(token: String, callback: (PostCoin) -> Unit) {
        val response = postService.getCoin(token)
        response.onSuccess {
            data?.run {
                result?.also {
                    callback(it)
                }
            }
        }.onError {
        }.onException {
        }
    }

    /**
     * The returned flow is cold, so the network call runs only when it is collected and runs again
     * on each new collection. flowOn moves that work onto the IO dispatcher.
     */
    fun getChannelList(token: String) = flow {
        val response = postService.getChannelList(token)
        response.suspendOnSuccess {
            // suspendOnSuccess is used here because emit suspends. On error, exception or a
            // missing result nothing is emitted, so the flow completes empty.
            data?.result?.let { emit(it) }
        }.onError {
        }.onException {
        }
    }.onStart {
    }.onCompletion {
    }
        .flowOn(Dispatchers.IO)

    suspend fun getPostList(page: Int, channelId: String, postTitle: String?, recTab: Int, token: String): PostPage {
        // This default is returned when the call fails, the body is null or the code is not 200,
        // so the caller sees the same thing as an empty first page of size 10.
        var res = PostPage(1, 10, 0, emptyList())
        // the service flag is the inverse of recTab
        val response = postService.getPostList(page, 10, channelId, postTitle, if(recTab == 0) 1 else 0, token)
        response.onSuccess {
           data?.run {
               // Only code 200 with a non-null result replaces the default page.
               if(code == 200) {
                   result?.run {
                       res = this
                   }
               }
           }
        }.onError {
        }.onException {
        }

        return res
    }

    /**
     * Emits only on code 200 with a non-null result. In every other case the flow completes
     * without emitting.
     */
    fun getPostDetail(postId: Long, token: String) = flow {
        val response = postService.getPostDetail(postId, token)
        response.suspendOnSuccess {
            data?.run {
                if(code == 200) {
                    result?.run {
                        emit(this)
                    }
                }
            }
        }.onError {
        }.onException {
        }
    }.onStart {
    }.onCompletion {
    }
        .flowOn(Dispatchers.IO)

    /**
     * The response is discarded, so only the server-side effect of the request matters.
     */
    suspend fun checkPost(postId: Long, token: String) {
        val response = postService.checkPost(postId, token)
        response.onSuccess {

        }.onError {
        }.onException {
        }
    }

    suspend fun checkOpera(postId: Long, token: String, callback: (PostOpera) -> Unit) {
        val response = postService.checkOpera(postId, token)
        response.onSuccess {
            data?.let {
                // Code 200 with a null result calls nothing. Any other code reports PostOpera(0,
                // 0), while a failed call or a null body calls nothing.
                if(it.code == 200) {
                    it.result?.run {
                        callback(this)
                    }
                }else{
                    callback(PostOpera(0,0))
                }
            }
        }.onError {
        }.onException {
        }
    }

    /**
     * The whole BaseRes is handed over, including non-200 codes, so the callback has to check the
     * code itself. The same holds for editPost, delPost, adoptReply, lookPost, addReply and
     * delReply.
     */
    suspend fun addPost(body: PostReq, token: String, callback: (BaseRes<Int>) -> Unit) {
        val response = postService.addPost(body, token)
        response.onSuccess {
            data?.run {
                callback(this)
            }
        }.onError {
        }.onException {
        }
    }

    suspend fun editPost(body: PostReq, token: String, callback: (BaseRes<Int>) -> Unit) {
        val response = postService.editPost(body, token)
        response.onSuccess {
            data?.run {
                callback(this)
            }
        }.onError {
        }.onException {
        }
    }

    suspend fun delPost(postId:Long, token: String, callback: (BaseRes<Int>) -> Unit) {
        val response = postService.delPost(postId, token)
        response.onSuccess {
            data?.run {
                callback(this)
            }
        }.onError {
        }.onException {
        }
    }

    suspend fun adoptReply(postId:Long, replyId:Long, token: String, callback: (BaseRes<Int>) -> Unit) {
        val response = postService.adoptReply(postId, replyId, token)
        response.onSuccess {
            data?.run {
                callback(this)
            }
        }.onError {
        }.onException {
        }
    }

    /**
     * operaType is forwarded unchanged and the result is ignored, so the caller cannot tell
     * whether the like was applied.
     */
    suspend fun likePost(postId:Long, operaType: Int, token: String) {
        val response = postService.likePost(postId, operaType, token)
        response.onSuccess {

        }.onError {
        }.onException {
        }
    }

    suspend fun collectPost(postId:Long, operaType: Int, token: String) {
        val response = postService.collectPost(postId, operaType, token)
        response.onSuccess {

        }.onError {
        }.onException {
        }
    }

    suspend fun lookPost(postId:Long, token: String, callback: (BaseRes<Int>) -> Unit) {
        // The second argument is always 1, so callers cannot choose its value.
        val response = postService.lookPost(postId, 1, token)
        response.onSuccess {
            data?.run {
                callback(this)
            }
        }.onError {
        }.onException {
        }
    }

    /**
     * Uses the same fallback as getPostList: a failure or any code other than 200 yields
     * PostPage(1, 10, 0, empty), and the page size is fixed at 10.
     */
    suspend fun getMinePost(page: Int, token: String): PostPage {
        var res = PostPage(1, 10, 0, emptyList())
        val response = postService.getMinePost(page, 10, token)
        response.onSuccess {
            if(data?.code == 200) {
                data?.result?.run {
                    res = this
                }
            }
        }.onError {
        }.onException {
        }

        return res
    }

    /**
     * Uses the same fallback pattern, but with a ReplyPage for the given post.
     */
    suspend fun getReplyList(page: Int, postId: Long, token: String): ReplyPage {
        var res = ReplyPage(1, 10, 0, emptyList())
        val response = postService.getReplyList(page, 10, postId, token)
        response.onSuccess {
            if(data?.code == 200) {
                data?.result?.run {
                    res = this
                }
            }
        }.onError {
        }.onException {
        }

        return res
    }

    suspend fun getReplyCheck(postId:Long, token: String, callback: (ReplyCheck) -> Unit) {
        val response = postService.getReplyCheck(postId, token)
        response.onSuccess {
            if(data?.code == 200) {
                data?.result?.run {
                    callback(this)
                }
            }else if (data != null){
                // A non-200 code reports ReplyCheck(0, 0). A failed call or an empty body calls
                // nothing, and neither does code 200 with a null result.
                callback(ReplyCheck(0, 0))
            }
        }.onError {
        }.onException {
        }

    }

    suspend fun addReply(body: ReplyReq, token: String, callback: (BaseRes<Int>) -> Unit) {
        val response = postService.addReply(body, token)
        response.onSuccess {
            data?.run {
                callback(this)
            }
        }.onError {
        }.onException {
        }
    }

    /**
     * Has no callback and ignores the response, so the caller cannot learn whether the edit
     * succeeded.
     */
    suspend fun editReply(body: ReplyReq, token: String) {
        val response = postService.editReply(body, token)
        response.onSuccess {

        }.onError {
        }.onException {
        }
    }

    suspend fun delReply(replyId: Long, token: String, callback: (BaseRes<Int>) -> Unit) {
        // Like lookPost, this passes a fixed 1 as the middle argument.
        val response = postService.delReply(replyId, 1, token)
        response.onSuccess {
            data?.run {
                callback(this)
            }
        }.onError {
        }.onException {
        }
    }

    /**
     * The response is ignored, just as in likePost and collectPost.
     */
    suspend fun likeReply(replyId:Long, operaType: Int, token: String) {
        val response = postService.likeReply(replyId, operaType, token)
        response.onSuccess {

        }.onError {
        }.onException {
        }
    }
}
