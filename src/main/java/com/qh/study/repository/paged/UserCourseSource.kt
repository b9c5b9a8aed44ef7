/*
 * Supplies the user's Course list to Paging one numbered page at a time from UserRepository, using
 * the stored token; the first load, with no key, starts at page 1.
 */
package com.qh.study.repository.paged

import androidx.paging.PagingSource
import androidx.paging.PagingState

import com.qh.study.model.Course
import com.qh.study.repository.UserRepository

class UserCourseSource(private val userRepository: UserRepository, private val token: String): PagingSource<Int, Course>() {
    override fun getRefreshKey(state: PagingState<Int, Course>): Int? {
        // The key of the page that holds the anchor item, not the item's own position.
        return state.anchorPosition?.let { anchor ->
            state.closestPageToPosition(anchor)?.let { it.prevKey?.plus(1) ?: it.nextKey?.minus(1) }
        }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Course> {
        return try {
            val pageIndex = params.key ?: 1
            val page = userRepository.getUserCourse(token, pageIndex)
            // Unlike the Combo source, this compares pageSize, not size, against total: pageSize
            // 20 on page 2 with total 40 gives 40 >= 40, so loading stops.
            val endOfPaginationReached: Boolean = page.pageSize * pageIndex >= page.total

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
