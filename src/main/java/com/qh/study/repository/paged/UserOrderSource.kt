/*
 * Loads the user's Order list for one status into Paging from UserRepository, one numbered page
 * per call, sending the token on every request; status and token stay fixed for the life of the
 * source.
 */
package com.qh.study.repository.paged

import androidx.paging.PagingSource
import androidx.paging.PagingState

import com.qh.study.model.Order
import com.qh.study.repository.UserRepository

class UserOrderSource(private val userRepository: UserRepository, private val status: Int, private val token: String): PagingSource<Int, Order>() {
    override fun getRefreshKey(state: PagingState<Int, Order>): Int? {
        // The key of the page that holds the anchor item, not the item's own position.
        return state.anchorPosition?.let { anchor ->
            state.closestPageToPosition(anchor)?.let { it.prevKey?.plus(1) ?: it.nextKey?.minus(1) }
        }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Order> {
        return try {
            val pageIndex = params.key ?: 1
            val page = userRepository.getOrderList(pageIndex, status, token)
            val endOfPaginationReached: Boolean = page.pageSize * pageIndex >= page.total

            // Page 1 gets a null prevKey, so Paging never asks for page 0; each later page points
            // back by one, and nextKey moves forward by one until the end test holds.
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
