/*
 * Builds the rows of a download preview list: a class fills a lazy list with a bold title per
 * chapter, a selectable row per file, a closing divider and a bottom gap. Tapping a file row adds
 * it to or removes it from two shared selection lists that are kept in step, one of vodId keys and
 * one of files. It then recomputes a shared select-all flag by comparing the key count with a
 * shared target count.
 */
package com.qh.study.ui.screen.download

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.qh.study.R
import com.qh.study.model.CourseFile
import com.qh.study.model.DownloadChapter
import kotlin.math.floor

/**
 * Used where a LazyListScope block is expected. All five state holders are shared by reference
 * with every file row, so a tap changes the caller's state directly.
 */
internal class DownloadPreviewLazyColumn(
    private val chapters: State<List<DownloadChapter>?>,
    private val selectFileKeys: SnapshotStateList<String>,
    private val selectFileList: SnapshotStateList<CourseFile>,
    private val selectAll: MutableState<Boolean>,
    private val selectAllNum: MutableState<Int>,
) : Function1<LazyListScope, Unit> {
    /**
     * When chapters.value is null, no chapter or file items are added, and only the divider and
     * the bottom gap remain. Items are added without keys.
     */
    override fun invoke(lazyColumn: LazyListScope) {
        // One header item per chapter, followed by one item per file in it
        chapters.value?.let { list ->
            list.forEach { chapter ->
                lazyColumn.item { DownloadPreviewChapterItem(chapter) }
                chapter.children.forEach { file ->
                    lazyColumn.item {
                        DownloadPreviewFileItem(
                            file,
                            selectFileKeys,
                            selectFileList,
                            selectAll,
                            selectAllNum,
                        )
                    }
                }
            }
        }
        // Added after all chapters, so the divider and the spacer always end the list.
        lazyColumn.item { DownloadPreviewFooter() }
        lazyColumn.item { DownloadPreviewBottomSpacer() }
    }
}

@Composable
internal fun DownloadPreviewChapterItem(chapter: DownloadChapter) {
    Text(
        text = chapter.chapterName,
        modifier = Modifier.padding(top = 15.dp, bottom = 5.dp),
        style = TextStyle(color = Color(0xFF1A1717), fontSize = 15.sp, fontWeight = FontWeight.Bold)
    )
}

/**
 * A file row; a tap selects or unselects it, and select-all follows when every file is chosen.
 */
@Composable
internal fun DownloadPreviewFileItem(
    file: CourseFile,
    selectFileKeys: SnapshotStateList<String>,
    selectFileList: SnapshotStateList<CourseFile>,
    selectAll: MutableState<Boolean>,
    selectAllNum: MutableState<Int>,
) {
    // Runs after each toggle. Example: with selectAllNum at 3, selecting the third key sets
    // selectAll to true. Unselecting one leaves 2 keys against 3, which sets it back to false.
    DownloadFileRow(file, selectFileKeys, selectFileList) {
        selectAll.value = selectFileKeys.size == selectAllNum.value
    }
}

// 已下载完成的文件不可再选
@Composable
internal fun DownloadFileRow(
    file: CourseFile,
    selectFileKeys: SnapshotStateList<String>,
    selectFileList: SnapshotStateList<CourseFile>,
    onChange: () -> Unit
) {
    // A remembered interaction source with a null indication makes the whole 50dp row tappable
    // without a ripple.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(50.dp)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null
            ) {
                // Rows with downloadStatus 2 ignore taps entirely, so onChange does not run for
                // them.
                if (file.downloadStatus != 2) {
                    // The key and the file are added or removed together so both lists stay in
                    // step. Checking the key first keeps a vodId from being added twice.
                    if (selectFileKeys.indexOf(file.vodId) != -1) {
                        selectFileKeys.remove(file.vodId)
                        selectFileList.remove(file)
                    } else {
                        selectFileKeys.add(file.vodId)
                        selectFileList.add(file)
                    }
                    onChange()
                }
            },
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Status-2 rows show no checkbox and no gap, so their title starts at the row's left edge.
        if (file.downloadStatus != 2) {
            Image(
                painter = painterResource(
                    id = if (selectFileKeys.indexOf(file.vodId) != -1) R.drawable.ic_checked_green else R.drawable.ic_check
                ),
                contentDescription = "",
                modifier = Modifier
                    .width(16.dp)
                    .height(16.dp)
            )
            Spacer(modifier = Modifier.width(10.dp))
        }
        // Weight 1 lets the title take the remaining width and end in an ellipsis, which keeps the
        // status or size text visible.
        Text(
            text = file.sectionName,
            modifier = Modifier.weight(1f),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            style = TextStyle(color = Color(0xFF333333), fontSize = 14.sp)
        )
        // When downloadStatusText returns an empty string, this shows fileSize divided by 1024
        // twice and floored. For example, 5,500,000 gives 5.24, shown as "5MB".
        Text(
            text = downloadStatusText(file).ifEmpty { "${floor(file.fileSize / 1024.0 / 1024.0).toInt()}MB" },
            style = TextStyle(color = Color(0xFF71777D), fontSize = 12.sp)
        )
    }
}

@Composable
internal fun DownloadPreviewFooter() {
    Divider(modifier = Modifier.fillMaxWidth(), color = Color(0xFFEEEEEE))
}

@Composable
internal fun DownloadPreviewBottomSpacer() {
    Spacer(modifier = Modifier.height(15.dp))
}
