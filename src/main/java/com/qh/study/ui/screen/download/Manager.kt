/*
 * Builds the download manager screen as a modal bottom sheet wrapped around a Scaffold, with a
 * delete confirmation dialog composed above them. The sheet offers start-all, pause-all and delete
 * rows, and the Scaffold's top bar, list content and edit-mode bottom bar come from helper
 * functions that return composable lambdas, which are invoked in place. Three remembered flags
 * (edit mode, select-all and dialog visibility) are created in DownloadManagerScreen and passed
 * down as MutableState, so the helpers and action factories all share one copy. The selected
 * courses and their keys are lists owned by the view model, and every click handler is a function
 * value returned by an action factory during composition.
 */
package com.qh.study.ui.screen.download

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.qh.study.R
import com.qh.study.model.DownloadCourse
import com.qh.study.ui.download.DownloadViewModel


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
    // Starts hidden. The top bar and the sheet rows receive this state together with
    // coroutineScope, because showing or hiding a modal sheet is a suspending call and needs a
    // scope.
    val sheetState =
        rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)
    // The scope is tied to this composition, so any coroutine launched from it is cancelled when
    // the screen leaves composition.
    val coroutineScope = rememberCoroutineScope()

    /* 数据 */
    val downloadList = viewModel.downloadList.observeAsState()
    // The selection lists are read straight from the view model instead of being remembered here,
    // so the list content, the bottom bar and its actions all mutate the same two snapshot lists.
    val selectCourseList = viewModel.selectCourseList
    val selectCourseKeys = viewModel.selectCourseKeys

    // While this is false the bottom bar draws nothing. The sheet's delete row hands it to
    // EditModeAction, and the bottom bar's cancel button hands it to ExitEditAction.
    val isEdit = remember { mutableStateOf(false) }
    // Chooses between the checked and unchecked icon in the bottom bar, and is also shared with
    // the list content, SelectAllToggleAction and ShowDeleteDialogAction.
    val selectAll = remember { mutableStateOf(false) }
    // The bottom bar's delete button passes this flag, together with selectAll, to
    // ShowDeleteDialogAction.
    val dlgState = remember { mutableStateOf(false) }

    // The dialog is composed only while dlgState is true. Dismissing and cancelling both set it
    // back to false, and confirming passes dlgState to ConfirmDeleteAction along with the view model.
    if (dlgState.value)
        // The dialog width is fixed at 285dp whatever the screen width.
        AlertDialog(
            onDismissRequest = {
                dlgState.value = false
            },
            confirmButton = {
                TextButton(onClick = ConfirmDeleteAction(viewModel, dlgState)) {
                    Text("确定")
                }
            },
            modifier = Modifier.width(285.dp),
            dismissButton = {
                TextButton(onClick = DismissDialogAction(dlgState)) {
                    Text("取消")
                }
            },
            text = {
                Text("确定删除吗？")
            })
    // The sheet wraps the whole Scaffold, so its scrim covers the top bar, list and bottom bar
    // while it is expanded. All three rows share a 45dp height and the same text style, with light
    // dividers between them.
    ModalBottomSheetLayout(
        sheetContent = {
            Column(modifier = Modifier.fillMaxWidth()) {
                // StartAllDownloadAction and StopAllDownloadAction each receive the view model
                // along with the scope and sheet state.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(45.dp)
                        .clickable(onClick = StartAllDownloadAction(viewModel, coroutineScope, sheetState)),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        "全部开始",
                        style = TextStyle(color = Color(0xFF333333), fontSize = 14.sp)
                    )
                }
                // The divider spans the full width between the start-all and pause-all rows.
                Divider(modifier = Modifier.fillMaxWidth(), color = Color(0xFFEEEEEE))
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(45.dp)
                        .clickable(onClick = StopAllDownloadAction(viewModel, coroutineScope, sheetState)),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        "全部暂停",
                        style = TextStyle(color = Color(0xFF333333), fontSize = 14.sp)
                    )
                }
                Divider(modifier = Modifier.fillMaxWidth(), color = Color(0xFFEEEEEE))
                // This row's factory gets no view model, only the scope, the sheet state and the
                // edit flag. Deletion itself is reached later through the bottom bar and the
                // dialog.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(45.dp)
                        .clickable(onClick = EditModeAction(coroutineScope, sheetState, isEdit)),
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
                topBar = { DownloadTopBar(pressOnBack, coroutineScope, sheetState)() },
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
                    DownloadManagerListContent(
                        downloadList,
                        selectCourseKeys,
                        selectCourseList,
                        selectDownloadResult,
                        isEdit,
                        selectAll
                    )(it)
                }
            )
        })
}

/**
 * 编辑模式下的底栏：全选、删除（先确认）与取消编辑
 */
@Composable
private fun downloadManagerBottomBar(
    isEdit: MutableState<Boolean>,
    selectCourseList: SnapshotStateList<DownloadCourse>,
    selectCourseKeys: SnapshotStateList<String>,
    downloadList: State<List<DownloadCourse>?>,
    selectAll: MutableState<Boolean>,
    dlgState: MutableState<Boolean>
) {
    // Returning early leaves the Scaffold's bottom slot empty outside edit mode, so the bar and
    // its remembered interaction source only exist once isEdit is true.
    if (!isEdit.value) return
    // navigationBarsPadding keeps the 52dp bar above the system navigation bar, not underneath it.
    Row(
        modifier = Modifier
            .background(Color.White)
            .fillMaxWidth()
            .navigationBarsPadding()
            .height(52.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Setting indication to null removes the ripple from the select-all area. The interaction
        // source is remembered so that one instance is kept across recompositions.
        Row(
            modifier = Modifier
                .padding(start = 15.dp)
                .clickable(
                    indication = null,
                    interactionSource = remember { MutableInteractionSource() },
                    onClick = SelectAllToggleAction(selectCourseList, selectCourseKeys, selectAll, downloadList)
                ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon depends only on selectAll, not on how many items are currently in the
            // selection lists.
            Image(
                painter = painterResource(id = if (selectAll.value) R.drawable.ic_checked_green else R.drawable.ic_check),
                contentDescription = "",
                modifier = Modifier
                    .width(16.dp)
                    .height(16.dp)
            )
            Spacer(modifier = Modifier.width(3.dp))
            Text("全选", style = TextStyle(color = Color(0xFF333333), fontSize = 15.sp))
        }
        Spacer(modifier = Modifier.width(15.dp))
        // weight(1f) lets the button take the width left after the select-all group and the cancel
        // button. All four elevation values are 0dp, so it stays flat when pressed.
        Button(
            modifier = Modifier
                .weight(1f)
                .height(36.dp),
            shape = RoundedCornerShape(18.dp),
            elevation = ButtonDefaults.elevation(0.dp, 0.dp, 0.dp, 0.dp),
            onClick = ShowDeleteDialogAction(selectAll, dlgState)
        ) {
            Text("删除", style = TextStyle(color = Color.White, fontSize = 15.sp))
        }
        // ExitEditAction receives both selection lists as well as the edit flag, but not
        // selectAll.
        TextButton(onClick = ExitEditAction(selectCourseKeys, selectCourseList, isEdit)) {
            Text("取消", style = TextStyle(color = Color(0xFF333333), fontSize = 15.sp))
        }
    }
}
