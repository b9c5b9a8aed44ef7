/*
 * Turns the view model's sort selection into a stream of paged course lists. Each new sort code
 * cancels the previous pager and starts a fresh one, whose source loads courses for this
 * instance's fixed charge flag and the given catalog. Pages hold 10 items.
 */
package com.qh.study.ui.main

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import com.qh.study.model.Course
import com.qh.study.repository.paged.CourseListSource
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flatMapLatest

internal class CourseListFlatMapLatest(private val viewModel: MainViewModel, private val isCharge: Int) {

    suspend fun emitCourses(collector: FlowCollector<PagingData<Course>>, catalogCode: String) {
        // The call suspends while the sort flow keeps emitting. Pages from an older sort stop once
        // a newer code arrives.
        collector.emitAll(
            viewModel._sortType.flatMapLatest { sortCode: String ->
                Pager(
                    config = PagingConfig(pageSize = 10, prefetchDistance = 1),
                    pagingSourceFactory = {
                        CourseListSource(
                            mainRepository = viewModel.mainRepository,
                            isCharge = isCharge,
                            catalog = catalogCode,
                            sort = sortCode
                        )
                    }
                ).flow
            }
        )
    }
}
