/*
 * Leaves edit mode as a zero-argument callback: it turns the edit flag off and empties both the
 * selected course keys and the selected course objects, so neither list outlives the other.
 */
package com.qh.study.ui.screen.download

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.qh.study.model.DownloadCourse

internal class ExitEditAction(
    private val selectCourseKeys: SnapshotStateList<String>,
    private val selectCourseList: SnapshotStateList<DownloadCourse>,
    private val isEditState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        isEditState.value = false
        selectCourseKeys.clear()
        selectCourseList.clear()
    }
}
