/*
 * Pages through the combo list from MainRepository using integer page keys that start at 1, with
 * no token or filter.
 */
package com.qh.study.repository.paged

import androidx.paging.PagingSource
import androidx.paging.PagingState

import com.qh.study.model.Combo
import com.qh.study.repository.MainRepository

class ComboListSource(private val mainRepository: MainRepository) : PagingSource<Int, Combo>() {
    //根据页码获取PagingData<Combo> 也即是分页查询
    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Combo> {
        return try {
            val page = params.key ?: 1
            val list = mainRepository.getComboList(page)
            // Page 1 has no previous key, so the list never asks for page 0.
            val prevKey = if (page == 1) null else page - 1
            val nextKey = if (page * list.size >= list.total) null else page + 1
            LoadResult.Page(data = list.rows, prevKey = prevKey, nextKey = nextKey)  //最终返回LoadResult.Page对象
        } catch (e: Exception) {
            // Any exception from the repository call becomes a LoadResult.Error, so paging reports
            // the failure and can retry the same key instead of crashing.
            LoadResult.Error(e)
        }
    }

    override fun getRefreshKey(state: PagingState<Int, Combo>): Int? {
        // The key of the page that holds the anchor item, not the item's own position.
        return state.anchorPosition?.let { anchor ->
            state.closestPageToPosition(anchor)?.let { it.prevKey?.plus(1) ?: it.nextKey?.minus(1) }
        }
    }
}
