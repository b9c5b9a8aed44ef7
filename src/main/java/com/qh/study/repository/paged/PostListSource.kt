/*
 * Pages the posts of one channel from PostRepository, optionally narrowed by a title and a recTab
 * value, with the token sent on every request. Here getRefreshKey is declared before load, which
 * changes nothing.
 */
package com.qh.study.repository.paged

import androidx.paging.PagingSource
import androidx.paging.PagingState

import com.qh.study.model.Post
import com.qh.study.repository.PostRepository

class PostListSource(
    private val postRepository: PostRepository,
    private val channelId: String,
    private val postTitle: String?,
    private val recTab: Int,
    private val token: String
) : PagingSource<Int, Post>() {
    // The key of the page that holds the anchor item, not the item's own position.
    override fun getRefreshKey(state: PagingState<Int, Post>): Int? = state.anchorPosition?.let { anchor ->
        state.closestPageToPosition(anchor)?.let { it.prevKey?.plus(1) ?: it.nextKey?.minus(1) }
    }

    //根据页码获取PagingData<Post> 也即是分页查询
    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Post> {
        return try {
            val page = params.key ?: 1
            val list = postRepository.getPostList(page, channelId, postTitle, recTab, token)
            val prevKey = if (page == 1) null else page - 1
            // Paging stops when page times size reaches total; for example, page 1 with size 15
            // and total 12 yields no next key.
            val nextKey = if (page * list.size >= list.total) null else page + 1
            LoadResult.Page(data = list.rows, prevKey = prevKey, nextKey = nextKey)  //最终返回LoadResult.Page对象
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }
}
