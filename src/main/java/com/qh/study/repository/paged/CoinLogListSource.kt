/*
 * Loads the user's coin log page by page for the Paging library. It sends the stored token and
 * each page number to UserRepository, then turns the returned rows and total into a page with
 * neighbouring keys.
 */
package com.qh.study.repository.paged

import androidx.paging.PagingSource
import androidx.paging.PagingState

import com.qh.study.model.CoinLog
import com.qh.study.repository.UserRepository

class CoinLogListSource(private val userRepository: UserRepository, private val token: String) : PagingSource<Int, CoinLog>(){
    //根据页码获取PagingData<CoinLog> 也即是分页查询
    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, CoinLog> {
        return try {
            // Paging passes a null key on the first load, so counting starts at page 1.
            val page = params.key ?: 1
            val coinLog = userRepository.getCoinLog(page, token)
            val prevKey = if (page == 1) null else page - 1
            // There is no next page once page times size reaches total; for example, page 3 with
            // size 10 and total 25 gives 30 >= 25, so loading stops.
            val nextKey = if (page * coinLog.size >= coinLog.total) null else page + 1
            LoadResult.Page(data = coinLog.rows, prevKey = prevKey, nextKey = nextKey)  //最终返回LoadResult.Page对象
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }

    override fun getRefreshKey(state: PagingState<Int, CoinLog>): Int? {
        // The key of the page that holds the anchor item, not the item's own position.
        return state.anchorPosition?.let { anchor ->
            state.closestPageToPosition(anchor)?.let { it.prevKey?.plus(1) ?: it.nextKey?.minus(1) }
        }
    }
}
