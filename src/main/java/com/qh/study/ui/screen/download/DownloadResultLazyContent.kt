package com.qh.study.ui.screen.download

import android.content.Context
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.qh.study.model.CourseFile

/**
 * Implements the (LazyListScope) -> Unit lambda type, so one instance can serve as lazy list
 * content.
 */
private class DownloadResultLazyContent(
    private val resultList: State<List<CourseFile>?>,
    private val curId: String,
    private val context: Context,
    private val selectFileKeys: SnapshotStateList<String>,
    private val selectFileList: SnapshotStateList<CourseFile>,
    private val isEdit: MutableState<Boolean>,
    private val selectAll: MutableState<Boolean>
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // A null result adds no file rows, but the link and spacer below are still added. Rows
        // have no key, so they are tracked by position.
        resultList.value?.forEach { file ->
            scope.item {
                ResultItem(
                    curId,
                    file,
                    context,
                    selectFileKeys,
                    selectFileList,
                    isEdit,
                    resultList,
                    selectAll
                )
            }
        }
        // The link always comes after the last file.
        scope.item {
            ResultLink()
        }
        //间距
        scope.item {
            Spacer(modifier = Modifier.height(15.dp))
        }
    }
}
