package com.qh.study.repository

import com.qh.study.network.FileService
import com.skydoves.sandwich.onFailure
import com.skydoves.sandwich.onSuccess
import java.io.File
import javax.inject.Inject
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import timber.log.Timber

// 只注入仓库中唯一的网络数据源
class FileRepository @Inject constructor(
    private val fileService: FileService
) : Repository {

    /**
     * Logs every construction, which shows when injection creates a new instance.
     */
    init {
        Timber.d("Injection FileRepository")
    }

    suspend fun uploadImg(
        file: File,
        token: String,
        callback: (String) -> Unit
    ) {
        // OkHttp reads the file only when the request is sent, so the file must still exist during
        // the call.
        val requestFile = file.asRequestBody("image/*".toMediaTypeOrNull())
        val body =
            MultipartBody.Part.createFormData("file", file.name, requestFile)

        val response = fileService.uploadImg(body, token)
        response.onSuccess {
            // The callback gets the URL when the body reports 200 with a result. Other codes,
            // such as a refused large image, are reported like a failure.
            if (data?.code == 200) {
                // If the code is 200 but result is null, the callback is never invoked.
                data?.result?.let { callback(it.url) }
            } else callback("TooBig")
        }.onFailure {
            callback("TooBig")
        }
    }

    suspend fun uploadAvatar(
        file: File,
        token: String,
        callback: (String) -> Unit
    ) {
        val requestFile = file.asRequestBody("image/*".toMediaTypeOrNull())
        val body =
            MultipartBody.Part.createFormData("file", file.name, requestFile)

        // This extra part always carries the fixed text avatar/img.
        val description = "avatar/img".toRequestBody("text/plain".toMediaTypeOrNull())

        val response = fileService.uploadAvatar(description, body, token)
        response.onSuccess {
            if (data?.code == 200) {
                data?.result?.let { callback(it.url) }
            } else callback("TooBig")
        }.onFailure {
            callback("TooBig")
        }
    }
}
