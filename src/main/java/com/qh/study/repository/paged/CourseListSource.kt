/*
 * Pages the course list from MainRepository, filtered by the charge flag, catalog and sort fixed
 * at construction. A new source is needed to change any filter.
 */
package com.qh.study.repository.paged

import androidx.paging.PagingSource
import androidx.paging.PagingState

import com.qh.study.model.Course
import com.qh.study.repository.MainRepository

class CourseListSource(
    private val mainRepository: MainRepository,
    private val isCharge: Int,
    private val catalog: String,
    private val sort: String
) : PagingSource<Int, Course>() {
    //根据页码获取PagingData<Course> 也即是分页查询
    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Course> {
        return try {
            val page = params.key ?: 1
            // The same filters are passed unchanged with every page.
            val list = mainRepository.getCourseList(page, isCharge, catalog, sort)
            val prevKey = if (page == 1) null else page - 1
            // The end of data is judged by the response's pageSize; for example, page 2 with
            // pageSize 20 and total 40 gives 40 >= 40, so no third page is requested.
            val nextKey = if (page * list.pageSize >= list.total) null else page + 1
            LoadResult.Page(data = list.rows, prevKey = prevKey, nextKey = nextKey)  //最终返回LoadResult.Page对象
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }

    override fun getRefreshKey(state: PagingState<Int, Course>): Int? {
        // The key of the page that holds the anchor item, not the item's own position.
        return state.anchorPosition?.let { anchor ->
            state.closestPageToPosition(anchor)?.let { it.prevKey?.plus(1) ?: it.nextKey?.minus(1) }
        }
    }
}
