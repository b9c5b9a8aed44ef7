/*
 * Renders the downloaded courses as a Compose lazy column, with one clickable row 75dp tall for
 * each course. Calling the instance as a composable reads the observed download list, so changes
 * to it redraw the rows. Each row's clicks go to a DownloadCourseClick that is given the selection
 * lists and the edit and select-all flags, and its look comes from ConstraintLayoutContent.
 */
package com.qh.study.ui.screen.download

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.qh.study.model.DownloadCourse
import com.qh.study.ui.compose.EmptyItem

/**
 * Holds only references to state owned by the caller, so anything the click handler or the row
 * content writes into these holders is seen by the rest of the screen.
 */
class DownloadManagerListContent(
    private val downloadList: State<List<DownloadCourse>?>,
    private val selectCourseKeys: SnapshotStateList<String>,
    private val selectCourseList: SnapshotStateList<DownloadCourse>,
    private val selectDownloadResult: (String, String) -> Unit,
    private val isEdit: MutableState<Boolean>,
    private val selectAll: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(it: PaddingValues) {
        LazyColumn(modifier = Modifier.fillMaxWidth()) {
            //加载数据
                downloadList.value?.apply {
                    // A null list draws nothing at all; only a list that is loaded but empty shows
                    // the empty placeholder item.
                    if (isEmpty()) {
                        item {
                            EmptyItem()
                        }
                    }
                }
                // Each course becomes its own lazy item, so an empty list adds no rows after the
                // placeholder.
                downloadList.value?.forEach { courseItem ->
                    item {
                        //显示一个课程
                        ConstraintLayout(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 15.dp)
                                .height(75.dp)
                                .clickable(
                                    interactionSource = remember { MutableInteractionSource() },
                                    indication = null,
                                    onClick = remember(
                                        selectCourseKeys,
                                        courseItem,
                                        selectCourseList,
                                        downloadList,
                                        selectDownloadResult
                                    ) {
                                        // Built inside remember against the listed keys, so the
                                        // same handler object is reused across recompositions
                                        // until one of those references changes.
                                        DownloadCourseClick(
                                            selectCourseKeys,
                                            courseItem,
                                            selectCourseList,
                                            selectDownloadResult, isEdit,
                                            downloadList, selectAll
                                        )
                                    }
                                )
                        ) {
                            // ConstraintLayoutContent is constructed and then invoked at once, and
                            // it receives this layout scope so the row's pieces can be placed
                            // inside it.
                            ConstraintLayoutContent(
                                this, selectCourseKeys,
                                courseItem, isEdit
                            )()
                        }
                    }
                }

        }
    }
}
