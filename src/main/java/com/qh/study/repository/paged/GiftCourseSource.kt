/*
 * Loads CourseLog records from GrowRepository's getGiftCourse a page at a time, sending the stored
 * token with each page number.
 */
package com.qh.study.repository.paged

import androidx.paging.PagingSource
import androidx.paging.PagingState

import com.qh.study.model.CourseLog
import com.qh.study.repository.GrowRepository

class GiftCourseSource(private val growRepository: GrowRepository, private val token: String): PagingSource<Int, CourseLog>() {
    //根据页码获取PagingData
    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, CourseLog> {
        return try {
            val page = params.key ?: 1
            // The argument order here is token first, then page, unlike the calls in the other
            // sources.
            val list = growRepository.getGiftCourse(token, page)
            val prevKey = if (page == 1) null else page - 1
            val nextKey = if (page * list.size >= list.total) null else page + 1
            LoadResult.Page(data = list.rows, prevKey = prevKey, nextKey = nextKey)  //最终返回LoadResult.Page对象
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }

    /**
     * For example, if the closest page has prevKey 4, refresh restarts at 5; on the first page
     * prevKey is null, so nextKey 2 minus 1 gives 1.
     */
    override fun getRefreshKey(state: PagingState<Int, CourseLog>): Int? {
        // The key of the page that holds the anchor item, not the item's own position.
        return state.anchorPosition?.let { anchor ->
            state.closestPageToPosition(anchor)?.let { it.prevKey?.plus(1) ?: it.nextKey?.minus(1) }
        }
    }
}
