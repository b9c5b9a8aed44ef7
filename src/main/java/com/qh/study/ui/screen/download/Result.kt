/*
 * Shows the downloaded files of one course and lets the user delete them in an edit mode. The file
 * list comes from the view model's downloadResult LiveData, observed as State. The two selection
 * lists are owned by the view model and are shared with the list content and the select-all
 * handler. The remembered flags isEdit, selectAll and showDialog drive what is shown: the top-bar
 * button toggles isEdit, which swaps the bottom bar between a "download more" row and a select-all
 * toggle with a delete button. The delete button only opens a confirmation dialog, and confirming
 * it triggers removeDownloadFile for curId. The private helpers return plain or composable lambdas
 * that capture these state holders, so every handler writes to the same state.
 */
package com.qh.study.ui.screen.download

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TopAppBar
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.qh.study.R
import com.qh.study.model.CourseFile
import com.qh.study.ui.download.DownloadViewModel

@Composable
fun DownloadResultScreen(
    viewModel: DownloadViewModel,
    curCourse: String,
    curId: String,
    selectMore: () -> Unit,
    pressOnBack: () -> Unit,
) {
    //状态整理
    val resultList = viewModel.downloadResult.observeAsState()

    // The two lists are kept in parallel: the select-all handler adds each file to selectFileList
    // and that file's vodId to selectFileKeys at the same step.
    val selectFileList = viewModel.selectFileList
    val selectFileKeys = viewModel.selectFileKeys

    // These flags are remembered, not saved, so they start false again whenever this screen
    // re-enters composition; only their .value is ever changed, though they are declared var.
    var selectAll = remember { mutableStateOf(false) }
    var isEdit = remember { mutableStateOf(false) }

    // The dialog stays up while this is true; the confirm button, the cancel button and an outside
    // tap are the ways it is set back to false.
    var showDialog = remember { mutableStateOf(false) }

    // The dialog is composed only while the flag is set, so its contents are rebuilt each time it
    // opens.
    if (showDialog.value) {
        // Confirming closes the dialog, clears selectAll, then calls removeDownloadFile(curId);
        // the selection lists themselves are not cleared in this handler.
        AlertDialog(
            onDismissRequest = {
                showDialog.value = false
            },
            confirmButton = {
                TextButton(
                    onClick = onDialogConfirm(viewModel = viewModel, curId = curId, showDialog = showDialog, selectAll = selectAll),
                ) {
                    // Label for the confirm button, which runs the delete handler.
                    confirmLabel()
                }
            },
            dismissButton = {
                TextButton(onClick = onDialogDismiss(showDialog = showDialog)) {
                    // Cancel only hides the dialog; the current selection is left as it is.
                    cancelLabel()
                }
            },
            text = {
                dialogMessage()
            },
            modifier = Modifier.width(285.dp)
        )
    }



    // The bottom bar's content depends on isEdit, so toggling the top-bar button recomposes the
    // bar in place.
    Scaffold(
        topBar = {
            TopAppBar(
                modifier = Modifier
                    .statusBarsPadding()
                    .height(40.dp),
            title = topBarTitle(curCourse = curCourse),
            navigationIcon = topBarNavigationIcon(pressOnBack),
            actions = topBarActions(isEdit),
                backgroundColor = Color.White,
            elevation = 0.dp,
            )
        },
        bottomBar = {
            Column(
                modifier = Modifier
                    .background(Color.White)
                    .fillMaxWidth()
                    .navigationBarsPadding()
            ) {
                // Outside edit mode the bar offers only the "download more" action.
                if (!isEdit.value) {
                    // The whole 52 dp row is the tap target, and indication = null removes the
                    // ripple on press.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(52.dp)
                            .clickable(
                                indication = null,
                                interactionSource = remember { MutableInteractionSource() },
                                onClick = onSelectMoreClick(selectMore = selectMore)
                        ),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = "下载更多",
                            style = TextStyle(
                                color = Color(0xFF333333),
                                fontSize = 15.sp,
                                textAlign = TextAlign.Center
                            )
                        )
                    }
                } else {
                    // In edit mode the bar holds the select-all toggle on the left and the delete
                    // button filling the rest of the width.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(52.dp)
                            ,
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Each tap clears both selection lists, then refills them from the current
                        // result only if selectAll was false, so the toggle alternates between
                        // everything selected and nothing selected.
                        Row(
                            modifier = Modifier
                                .padding(start = 15.dp)
                                .clickable(
                                    indication = null,
                                    interactionSource = remember { MutableInteractionSource() },
                                    onClick = onSelectFileRowClick(
                                        selectFileList = selectFileList,
                                        selectFileKeys = selectFileKeys,
                                        selectAll = selectAll,
                                        resultList = resultList,
                                    )
                                ),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top
                        ) {
                            // The icon follows the selectAll flag alone, not a count of the
                            // selection lists.
                            if (selectAll.value) {
                                Image(painter = painterResource(id = R.drawable.ic_checked_green), contentDescription = "", modifier = Modifier
                                    .width(16.dp)
                                    .height(16.dp)
                                )
                            } else {
                                Image(painter = painterResource(id = R.drawable.ic_check), contentDescription = "", modifier = Modifier
                                    .width(16.dp)
                                    .height(16.dp)
                                )
                            }
                            Spacer(modifier = Modifier.width(3.dp))
                            Text(
                                text = "全选",
                                style = TextStyle(
                                    color = Color(0xFF333333),
                                    fontSize = 15.sp,
                                )
                            )
                        }

                        // Fixed gap between the select-all toggle and the delete button.
                        Spacer(modifier = Modifier.width(15.dp))
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(start = 10.dp, end = 15.dp, top = 6.dp),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top,
                        ) {

                            // fillMaxWidth inside the padded row makes the button take all space
                            // left after the toggle; the 18 dp corner radius on a 36 dp height
                            // gives fully rounded ends.
                            Button(
                                modifier = Modifier
                                    .height(36.dp)
                                    .fillMaxWidth(),
                                shape = RoundedCornerShape(18.dp),
                                elevation = ButtonDefaults.elevation(0.dp, 0.dp, 0.dp, 0.dp),
                                onClick = onSubmitClick(showDialog)
                            ) {
                                // Tapping the button only sets showDialog; nothing is deleted
                                // until the dialog is confirmed.
                                submitLabel()
                            }
                        }
                    }
                }
            }
        }
    ) { paddingValues ->
        val context = LocalContext.current
        // The Scaffold's padding values keep the list clear of the top and bottom bars, and 10 dp
        // more is added on each side.
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .padding(
                    horizontal = 10.dp
                ),
        ) {
            // The call returns a function that is applied to this LazyColumn's scope. It gets the
            // same selection lists and flags as the bottom bar, so changes on either side share
            // one state.
            DownloadResultLazyContent(
                resultList = resultList,
                curId = curId,
                context = context,
                selectFileKeys = selectFileKeys,
                selectFileList = selectFileList,
                isEdit = isEdit,
                selectAll = selectAll,
            )(this)
        }
    }
}

// 删除选中的文件后退出全选
private fun onDialogConfirm(
    viewModel: DownloadViewModel,
    curId: String,
    showDialog: MutableState<Boolean>,
    selectAll: MutableState<Boolean>
): () -> Unit = {
    showDialog.value = false
    selectAll.value = false
    viewModel.removeDownloadFile(curId)
}

/**
 * Text for the dialog's confirm button.
 */
@Composable
private fun confirmLabel() {
    Text("确定")
}

/**
 * Closing through this handler leaves the selection lists and selectAll untouched.
 */
private fun onDialogDismiss(showDialog: MutableState<Boolean>): () -> Unit = {
    showDialog.value = false
}

/**
 * Text for the dialog's cancel button.
 */
@Composable
private fun cancelLabel() {
    Text("取消")
}

/**
 * The dialog's only message, asking the user to confirm the delete.
 */
@Composable
private fun dialogMessage() {
    Text("确定删除吗？")
}

/**
 * The course name is limited to one line and ends with an ellipsis when it is too long for the 40
 * dp bar.
 */
private fun topBarTitle(curCourse: String): @Composable () -> Unit = {
    Text(
        text = curCourse,
        fontSize = 17.sp,
        maxLines = 1,
        overflow = TextOverflow.Ellipsis,
        color = Color(0xFF1A1717)
    )
}

/**
 * The back icon calls pressOnBack directly, with no check on edit state or pending dialog.
 */
private fun topBarNavigationIcon(pressOnBack: () -> Unit): @Composable () -> Unit = {
    IconButton(onClick = pressOnBack) {
        Icon(
            painter = painterResource(id = R.drawable.ic_back),
            contentDescription = "",
            tint = Color(0xFF1A1717),
            modifier = Modifier
                .width(18.dp)
                .height(18.dp)
        )
    }
}

// 编辑 / 取消：切换编辑模式
private fun topBarActions(isEdit: MutableState<Boolean>): @Composable RowScope.() -> Unit = {
    TextButton(onClick = { isEdit.value = !isEdit.value }) {
        // The label reads 取消 while editing and 编辑 otherwise. Leaving edit mode here does not clear
        // selectAll or the selection lists.
        Text(
            text = if (isEdit.value) "取消" else "编辑",
            style = TextStyle(color = Color(0xFF333333), fontSize = 14.sp)
        )
    }
}

/**
 * Returns the given callback as is, so a tap on the row runs selectMore directly.
 */
private fun onSelectMoreClick(selectMore: () -> Unit): () -> Unit = selectMore

// 全选时选中列表中的全部文件，再点一次清空选择
private fun onSelectFileRowClick(
    selectFileList: SnapshotStateList<CourseFile>,
    selectFileKeys: SnapshotStateList<String>,
    selectAll: MutableState<Boolean>,
    resultList: State<List<CourseFile>?>
): () -> Unit = {
    selectFileList.clear()
    selectFileKeys.clear()
    if (!selectAll.value) {
        // If the LiveData has not emitted yet, value is null and nothing is added, yet selectAll
        // still flips to true below. With three files loaded, the first tap puts three entries in
        // each list, and a second tap empties both.
        resultList.value?.forEach {
            selectFileList.add(it)
            // Because both lists are cleared first, repeated taps never pile up entries, but two
            // results with the same vodId would still give two equal keys.
            selectFileKeys.add(it.vodId)
        }
    }
    selectAll.value = !selectAll.value
}

/**
 * Opening the dialog is the only effect of the delete button.
 */
private fun onSubmitClick(showDialog: MutableState<Boolean>): () -> Unit = {
    showDialog.value = true
}

@Composable
private fun submitLabel() {
    // White text so the label stands out on the button's background.
    Text(text = "删除", style = TextStyle(fontSize = 15.sp, color = Color.White))
}
