/*
 * Gives the post-list pager a fresh PostListSource on each request, fixed to "all", the given
 * query and 0, with the token current at that call.
 */
package com.qh.study.ui.post

import androidx.paging.PagingSource

import com.qh.study.model.Post
import com.qh.study.repository.paged.PostListSource

// pagingSourceFactory 必须包含 invoke 方法
// 当  pagingSourceFactory 需要传入数值时
// 将其包装为一个类，通过构造函数传入数值
class PostListPagingFactory(private val model: PostViewModel, private val query: String) : () -> PagingSource<Int, Post>{
    override fun invoke(): PagingSource<Int, Post> {
        return PostListSource(model.postRepository, "all" , query , 0, model._token)
    }

}
