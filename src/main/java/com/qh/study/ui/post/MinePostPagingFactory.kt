/*
 * Builds a new UserPostSource on every pager request, using the repository and whatever token the
 * model holds at that moment.
 */
package com.qh.study.ui.post

import androidx.paging.PagingSource

import com.qh.study.model.Post
import com.qh.study.repository.paged.UserPostSource

class MinePostPagingFactory(private val model: PostViewModel) : () -> PagingSource<Int, Post>{
    override fun invoke(): PagingSource<Int, Post> {
        return UserPostSource(model.postRepository, model._token)
    }
}
