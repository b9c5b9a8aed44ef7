package com.qh.study.ui.screen.download

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList

import com.qh.study.model.CourseFile
import com.qh.study.model.DownloadChapter

/**
 * Every file item gets the same selection state objects, so a change made in one row is seen by
 * all the others.
 */
internal class DownloadPreviewLazyColumn(
    private val chaptersDelegate: State<List<DownloadChapter>?>,
    private val selectFileKeys: SnapshotStateList<String>,
    private val selectFileList: SnapshotStateList<CourseFile>,
    private val selectAllDelegate: MutableState<Boolean>,
    private val selectAllNum: MutableState<Int>,
) : Function1<LazyListScope, Unit> {
    override fun invoke(lazyColumn: LazyListScope) {
        // One header item per chapter, followed by one item per file in it
        chaptersDelegate.value?.let { list ->
            val selectedKeys = selectFileKeys
            val selectedFiles = selectFileList
            val selectAll = selectAllDelegate
            val selectNumber = selectAllNum
            list.forEach { chapter ->
                lazyColumn.item { DownloadPreviewChapterItem(chapter) }
                // Items are added without keys, so each row is identified only by its position in
                // chapter order.
                chapter.children.forEach { file ->
                    lazyColumn.item {
                        DownloadPreviewFileItem(
                            file,
                            selectedKeys,
                            selectedFiles,
                            selectAll,
                            selectNumber,
                        )
                    }
                }
            }
        }
        // The footer and spacer are always appended, even while the chapter list is still null.
        lazyColumn.item { DownloadPreviewFooter() }
        lazyColumn.item { DownloadPreviewBottomSpacer() }
    }
}
