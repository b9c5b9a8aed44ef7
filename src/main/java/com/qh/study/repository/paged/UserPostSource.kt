/*
 * Pages the current user's own posts from PostRepository into Paging, asking getMinePost for one
 * numbered page per load with the stored token.
 */
package com.qh.study.repository.paged

import androidx.paging.PagingSource
import androidx.paging.PagingState

import com.qh.study.model.Post
import com.qh.study.repository.PostRepository

class UserPostSource(private val postRepository: PostRepository, private val token: String): PagingSource<Int, Post>() {
    override fun getRefreshKey(state: PagingState<Int, Post>): Int? {
        // The key of the page that holds the anchor item, not the item's own position.
        return state.anchorPosition?.let { anchor ->
            state.closestPageToPosition(anchor)?.let { it.prevKey?.plus(1) ?: it.nextKey?.minus(1) }
        }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Post> {
        return try {
            // A null key means the initial load, or a refresh with no anchor position, and both
            // start at page 1.
            val pageIndex = params.key ?: 1
            val page = postRepository.getMinePost(pageIndex, token)
            // With total 0, page 1 is the last page whenever size is 0 or more.
            val endOfPaginationReached: Boolean = page.size * pageIndex >= page.total

            LoadResult.Page(
                data = page.rows,
                prevKey = if (pageIndex == 1) null else pageIndex -1,
                nextKey = if (endOfPaginationReached) null else pageIndex + 1
            )
        } catch (exception: Exception) {
            LoadResult.Error(exception)
        }
    }
}
