/*
 * Generic response wrapper holding a status code, detail message and nullable result.
 */
package com.qh.study.model

data class BaseResponse<T>(
    val code: Int = 0,
    val detail: String? = null,
    val result: T? = null
) {
    override fun toString(): String = "code=$code msg=$detail data=$result"
}
