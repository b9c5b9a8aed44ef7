package com.qh.study.ui.screen.download

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.AlertDialog
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.qh.study.ui.download.DownloadViewModel

import kotlinx.coroutines.launch

/**
 * 下载管理
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun DownloadManagerScreen(
    viewModel: DownloadViewModel,
    selectDownloadResult: (String, String) -> Unit,
    pressOnBack: () -> Unit
) {
    // The sheet starts hidden. Only the top bar receives this state and the scope, so that is the
    // only place that can open it.
    val sheetState =
        rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)
    // Hiding the sheet is a suspend call, so each sheet row launches it in this scope, which is
    // tied to the composition.
    val coroutineScope = rememberCoroutineScope()

    /* 数据 */
    val downloadList by viewModel.downloadList.observeAsState()
    // The bottom bar and the content share the same selection list and key set, so a selection
    // made in one is seen by the other.
    val selectCourseList = viewModel.selectCourseList
    val selectCourseKeys = viewModel.selectCourseKeys

    // These flags use remember, not rememberSaveable, so edit mode, select-all and an open dialog
    // reset on a configuration change.
    val isEdit = remember { mutableStateOf(false) }
    val selectAll = remember { mutableStateOf(false) }
    val dlgState = remember { mutableStateOf(false) }

    // The dialog is composed only while dlgState is true. Dismissing and cancelling both set it
    // back to false, and confirming passes dlgState to onDialogConfirm along with the view model.
    if (dlgState.value)
        AlertDialog(
            onDismissRequest = {
                dlgState.value = false
            },
            confirmButton = {
                TextButton(onClick = {
                    onDialogConfirm(viewModel, dlgState)
                }) {
                    Text("确定")
                }
            },
            modifier = Modifier.width(285.dp),
            dismissButton = {
                TextButton(onClick = {
                    dlgState.value = false
                }) {
                    Text("取消")
                }
            },
            text = {
                Text("确定删除吗？")
            })
    ModalBottomSheetLayout(
        sheetContent = {
            Column(modifier = Modifier.fillMaxWidth()) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(45.dp)
                        .clickable {
                            // Start-all acts at once, then closes the sheet. Pause-all below works
                            // the same way.
                            viewModel.startAll()
                            coroutineScope.launch { sheetState.hide() }
                        },
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        "全部开始",
                        style = TextStyle(color = Color(0xFF333333), fontSize = 14.sp)
                    )
                }
                Divider(modifier = Modifier.fillMaxWidth(), color = Color(0xFFEEEEEE))
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(45.dp)
                        .clickable {
                            viewModel.pauseAll()
                            coroutineScope.launch { sheetState.hide() }
                        },
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        "全部暂停",
                        style = TextStyle(color = Color(0xFF333333), fontSize = 14.sp)
                    )
                }
                Divider(modifier = Modifier.fillMaxWidth(), color = Color(0xFFEEEEEE))
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(45.dp)
                        .clickable {
                            // This row deletes nothing itself. It closes the sheet and switches to
                            // edit mode, and deletion waits for the confirm dialog.
                            coroutineScope.launch { sheetState.hide() }
                            isEdit.value = true
                        },
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        "删除",
                        style = TextStyle(color = Color(0xFF333333), fontSize = 14.sp)
                    )
                }
            }
        },
        sheetState = sheetState,
        content = {
            Scaffold(
                topBar = { downloadManagerTopBar(pressOnBack, coroutineScope, sheetState) },
                bottomBar = {
                    downloadManagerBottomBar(
                        isEdit,
                        selectCourseList,
                        selectCourseKeys,
                        downloadList,
                        selectAll,
                        dlgState
                    )
                },
                content = {
                    downloadManagerContent(
                        it,
                        downloadList,
                        selectCourseKeys,
                        selectCourseList,
                        selectDownloadResult,
                        isEdit,
                        selectAll
                    )
                }
            )
        })
}
