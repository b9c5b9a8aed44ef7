/*
 * Builds the rows of a lazy list for downloaded course files: one row per file, then a divider and
 * a bottom spacer. The row composables share the caller's state holders. In edit mode a tap
 * toggles the file in both the key list and the file list, then recomputes the select-all flag.
 * Outside edit mode a tap opens PlayerActivity with a URI built from the course id and the file's
 * vodId. downloadStatusText turns each file's status code into the label shown at the right of its
 * row.
 */
package com.qh.study.ui.screen.download

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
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
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import com.qh.study.R
import com.qh.study.model.CourseFile
import com.qh.study.ui.player.PlayerActivity
import com.qh.study.utils.UrlKeys
import kotlin.math.floor

/**
 * Used as the content block of a lazy list, since it implements a function taking LazyListScope.
 * The fields are state objects owned by the caller, so selection changes made in rows show up in
 * the caller's state.
 */
internal class DownloadResultLazyContent(
    private val resultList: State<List<CourseFile>?>,
    private val curId: String,
    private val context: Context,
    private val selectFileKeys: SnapshotStateList<String>,
    private val selectFileList: SnapshotStateList<CourseFile>,
    private val isEdit: MutableState<Boolean>,
    private val selectAll: MutableState<Boolean>
) : (LazyListScope) -> Unit {
    /**
     * When resultList holds null, no file rows are added, but the divider and spacer are still
     * emitted.
     */
    override fun invoke(scope: LazyListScope) {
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
        scope.item {
            ResultLink()
        }
        //间距
        scope.item {
            Spacer(modifier = Modifier.height(15.dp))
        }
    }
}

/**
 * One downloaded file: in edit mode a tap selects it, otherwise it opens the player on it.
 */
@Composable
private fun ResultItem(
    curId: String,
    file: CourseFile,
    context: Context,
    selectFileKeys: SnapshotStateList<String>,
    selectFileList: SnapshotStateList<CourseFile>,
    isEdit: MutableState<Boolean>,
    resultList: State<List<CourseFile>?>,
    selectAll: MutableState<Boolean>
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(56.dp)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null
            ) {
                if (isEdit.value) {
                    // The key list is searched by vodId, but the file list is changed by
                    // CourseFile equality. Both lists must stay in step so the selected count
                    // matches.
                    if (selectFileKeys.indexOf(file.vodId) != -1) {
                        selectFileKeys.remove(file.vodId)
                        selectFileList.remove(file)
                    } else {
                        selectFileKeys.add(file.vodId)
                        selectFileList.add(file)
                    }
                    // Select-all turns on only when every file is picked: with 3 files, selecting
                    // the third gives 3 == 3 and true, and unselecting one gives 2 != 3 and false.
                    // A null resultList makes the comparison false.
                    selectAll.value = selectFileKeys.size == resultList.value?.size
                } else {
                    // The URI is KEY_VOD + "/player/" + curId + "/" + vodId. Naming PlayerActivity
                    // makes the intent explicit, so the URI only carries data to that activity.
                    val intent = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(UrlKeys.KEY_VOD + "/player/" + curId + "/" + file.vodId),
                        context,
                        PlayerActivity::class.java
                    )
                    ContextCompat.startActivity(context, intent, null)
                }
            },
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The check icon and its spacing appear only in edit mode, which shifts the text right.
        if (isEdit.value) {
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
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = file.sectionName,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                style = TextStyle(color = Color(0xFF333333), fontSize = 14.sp)
            )
            Text(
                text = "${floor(file.fileSize / 1024.0 / 1024.0).toInt()}MB",
                style = TextStyle(color = Color(0xFF71777D), fontSize = 11.sp)
            )
        }
        Text(
            text = downloadStatusText(file),
            style = TextStyle(color = Color(0xFF71777D), fontSize = 12.sp)
        )
    }
}

// 状态：0 等待，1 下载中，2 完成，-2 失败
internal fun downloadStatusText(file: CourseFile): String = when (file.downloadStatus) {
    2 -> "已下载"
    // Appends the current percent, so 42 shows as "下载中 42%".
    1 -> "下载中 ${file.downloadPercent}%"
    0 -> "等待下载"
    -2 -> "下载失败"
    else -> ""
}

@Composable
private fun ResultLink() {
    // The link item draws only a full-width light-grey divider under the file rows.
    Divider(modifier = Modifier.fillMaxWidth(), color = Color(0xFFEEEEEE))
}
