/*
 * Handles a click on a download course row, branching on the shared edit flag. In edit mode it
 * toggles the course in two parallel snapshot lists, one keyed by code and one holding the course
 * objects, then recomputes select-all. Otherwise it hands the code and name to a callback.
 */
package com.qh.study.ui.screen.download

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.qh.study.model.DownloadCourse

// In edit mode toggles the course's selection, otherwise reports the course as picked.
class DownloadCourseClick(
    private val selectCourseKeys: SnapshotStateList<String>,
    private val el: DownloadCourse,
    private val selectCourseList: SnapshotStateList<DownloadCourse>,
    private val selectDownloadResult: (String, String) -> Unit,
    private val isEdit: MutableState<Boolean>,
    private val downloadList: State<List<DownloadCourse>?>,
    private val selectAll: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        if (isEdit.value) {
            // Membership is checked by course code only.
            if (selectCourseKeys.indexOf(el.courseCode) != -1) {
                selectCourseKeys.remove(el.courseCode)
                selectCourseList.remove(el)
            } else {
                selectCourseKeys.add(el.courseCode)
                selectCourseList.add(el)
            }
            // Needs a non-null downloadList; for example, 3 of 3 selected sets select-all to true.
            selectAll.value = selectCourseKeys.size == downloadList.value!!.size
        } else {
            selectDownloadResult(el.courseCode, el.courseName)
        }
    }
}
