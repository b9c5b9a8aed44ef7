/*
 * Pages a user's Coupon list out of GrowRepository, filtered by the status and token fixed at
 * construction, so changing either needs a new source; pages are numbered from 1.
 */
package com.qh.study.repository.paged

import androidx.paging.PagingSource
import androidx.paging.PagingState

import com.qh.study.model.Coupon
import com.qh.study.repository.GrowRepository

class UserCouponSource(private val growRepository: GrowRepository, private val status: Int, private val token: String): PagingSource<Int, Coupon>() {
    override fun getRefreshKey(state: PagingState<Int, Coupon>): Int? {
        // The key of the page that holds the anchor item, not the item's own position.
        return state.anchorPosition?.let { anchor ->
            state.closestPageToPosition(anchor)?.let { it.prevKey?.plus(1) ?: it.nextKey?.minus(1) }
        }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Coupon> {
        return try {
            val pageIndex = params.key ?: 1
            val page = growRepository.getUserCoupon(token, pageIndex, status)
            val endOfPaginationReached: Boolean = page.size * pageIndex >= page.total

            LoadResult.Page(
                data = page.rows,
                prevKey = if (pageIndex == 1) null else pageIndex -1,
                nextKey = if (endOfPaginationReached) null else pageIndex + 1
            )
        } catch (exception: Exception) {
            // Any exception from the request becomes a LoadResult.Error, which Paging reports as
            // an error LoadState instead of throwing it to the collector.
            LoadResult.Error(exception)
        }
    }
}
