/*
 * Feeds a Paging list of Combo items page by page from UserRepository, sending the stored token
 * with each request. Paging calls load with a page-number key, and after invalidation it calls
 * getRefreshKey to pick the page to reload.
 */
package com.qh.study.repository.paged

import androidx.paging.PagingSource
import androidx.paging.PagingState

import com.qh.study.model.Combo
import com.qh.study.repository.UserRepository

class UserComboSource(private val userRepository: UserRepository, private val token: String): PagingSource<Int, Combo>() {
    override fun getRefreshKey(state: PagingState<Int, Combo>): Int? {
        // The key of the page that holds the anchor item, not the item's own position.
        return state.anchorPosition?.let { anchor ->
            state.closestPageToPosition(anchor)?.let { it.prevKey?.plus(1) ?: it.nextKey?.minus(1) }
        }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Combo> {
        return try {
            val pageIndex = params.key ?: 1
            val page = userRepository.getUserCombo(token, pageIndex)
            // The last page is reached when page.size times the page number reaches total; for
            // example size 10, page 3, total 25 gives 30 >= 25, so nextKey is null.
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
