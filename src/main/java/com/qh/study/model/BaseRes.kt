/*
 * Generic response wrapper; with its defaults, BaseRes() gives code 0, an empty detail and a null
 * result.
 */
package com.qh.study.model

data class BaseRes<T>(val code:Int=0,val detail:String="",val result:T? = null){

    override fun toString(): String {
        return "code=$code msg=$detail data=$result"
    }
}
