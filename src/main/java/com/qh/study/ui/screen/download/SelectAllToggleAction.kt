/*
 * Toggles select-all as a zero-argument callback that keeps two parallel selections in step: each
 * selected course object and its course code are emptied or rebuilt together on every call.
 */
package com.qh.study.ui.screen.download

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.qh.study.model.DownloadCourse

internal class SelectAllToggleAction(
    private val selectCourseList: SnapshotStateList<DownloadCourse>,
    private val selectCourseKeys: SnapshotStateList<String>,
    private val selectAllState: MutableState<Boolean>,
    private val downloadListState: State<List<DownloadCourse>?>
) : () -> Unit {
    override fun invoke() {
        // The flag alone picks the branch; the current list contents are not checked.
        if (selectAllState.value) {
            selectAllState.value = false
            selectCourseList.clear()
            selectCourseKeys.clear()
        } else {
            selectAllState.value = true
            // Clearing before adding stops earlier single picks from appearing twice.
            selectCourseList.clear()
            selectCourseKeys.clear()
            downloadListState.value?.forEach {
                selectCourseList.add(it)
                selectCourseKeys.add(it.courseCode)
            }
        }
    }
}
