/*
 * Loads the replies to the single post identified by postId, page by page, from PostRepository
 * with the stored token. It hands Paging each page's rows with the adjacent page keys.
 */
package com.qh.study.repository.paged

import androidx.paging.PagingSource
import androidx.paging.PagingState

import com.qh.study.model.PostReply
import com.qh.study.repository.PostRepository

class ReplyListSource(private val postRepository: PostRepository, private val postId: Long, private val token: String) : PagingSource<Int, PostReply>() {
    //根据页码获取PagingData<PostReply> 也即是分页查询
    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, PostReply> {
        return try {
            // Paging passes a null key on the initial load, so the first request is for page 1.
            val page = params.key ?: 1
            val list = postRepository.getReplyList(page, postId, token)
            val prevKey = if (page == 1) null else page - 1
            // For example, page 2 with size 10 and total 11 gives 20 >= 11, so page 2 is the last.
            val nextKey = if (page * list.size >= list.total) null else page + 1
            LoadResult.Page(data = list.rows, prevKey = prevKey, nextKey = nextKey)  //最终返回LoadResult.Page对象
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }

    override fun getRefreshKey(state: PagingState<Int, PostReply>): Int? {
        // The key of the page that holds the anchor item, not the item's own position.
        return state.anchorPosition?.let { anchor ->
            state.closestPageToPosition(anchor)?.let { it.prevKey?.plus(1) ?: it.nextKey?.minus(1) }
        }
    }
}
