package com.qh.study.ui.post

import androidx.paging.PagingSource

import com.qh.study.model.PostReply
import com.qh.study.repository.paged.ReplyListSource

class ReplyPagingFactory(private val model: PostViewModel, private val id: Long) :
    (() -> PagingSource<Int, PostReply>) {
    override fun invoke(): PagingSource<Int, PostReply> {
        // A fresh source is built on each refresh, using the post id and the token current then.
        return ReplyListSource(model.postRepository, id, model._token)
    }
}
