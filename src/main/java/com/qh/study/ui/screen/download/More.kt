/*
 * Renders a screen where the user picks course files from a chapter preview and queues them for
 * download. DownloadMoreScreen reads the preview LiveData and the selection lists from
 * DownloadViewModel. It wires them into a top bar, a bottom bar with a select-all toggle and a
 * download button, and a lazy list built by DownloadPreviewLazyColumn. The select-all handler
 * edits the view model's file list and key list in place and flips a flag kept by this screen, and
 * the download button then calls the view model's addDownloadTask. Leaving through the back icon
 * clears the selection before navigating.
 */
package com.qh.study.ui.screen.download

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Button
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.qh.study.R
import com.qh.study.model.CourseFile
import com.qh.study.model.DownloadChapter
import com.qh.study.ui.download.DownloadViewModel

/**
 * The screen keeps no selection of its own apart from the selectAll flag, so the lists and counter
 * shown here come from the view model and are shared with the list rows.
 */
@Composable
fun DownloadMoreScreen(
    viewModel: DownloadViewModel,
    pressOnBack: () -> Unit
) {
    // observeAsState is called without an initial value, so the state holds null until the
    // LiveData first emits, and every reader below has to accept a null preview.
    val downloadPreview = viewModel.downloadPreview.observeAsState()
    // These lists are used as the view model hands them out, not copied, so SelectAllClick and the
    // list rows change the view model's selection directly.
    val selectFileList = viewModel.selectFileList
    val selectFileIdList = viewModel.selectFileKeys
    // The flag lives in this composable rather than the view model, and rememberSaveable keeps it
    // through configuration changes such as rotation.
    val selectAll = rememberSaveable { mutableStateOf(false) }
    val selectAllNum = viewModel.selectAllNum

    // The bottom bar holds the select-all toggle and the download button, and the content slot
    // fills the rest with the preview list, padded 10dp on each side.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { TopBarTitle() },
                modifier = Modifier
                    .statusBarsPadding()
                    .height(40.dp),
                navigationIcon = {
                    DownloadNavigationIcon(
                        viewModel = viewModel,
                        onBackPressed = pressOnBack
                    )
                },
                backgroundColor = Color.White,
                elevation = 0.dp,
            )
        },
        bottomBar = {
            Column(
                Modifier
                    .background(Color.White)
                    .fillMaxWidth()
                    .navigationBarsPadding()
            ) {
                Row(
                    Modifier
                        .fillMaxWidth()
                        .height(52.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Row(
                        modifier = Modifier
                            .padding(start = 15.dp)
                            .clickable(
                                indication = null,
                                interactionSource = remember {
                                    // The interaction source is remembered so it survives
                                    // recomposition, and indication is null, so tapping the
                                    // select-all row shows no ripple.
                                    MutableInteractionSource()
                                },
                                onClick = {
                                    SelectAllClick(
                                        selectFileList,
                                        selectFileIdList,
                                        selectAll,
                                        downloadPreview
                                    )
                                }
                            ),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        // The checkbox image follows only the selectAll flag, not how many files
                        // are actually in the lists.
                        if (selectAll.value) {
                            Image(
                                painter = painterResource(R.drawable.ic_checked_green),
                                contentDescription = "",
                                modifier = Modifier
                                    .width(16.dp)
                                    .height(16.dp)
                            )
                        } else {
                            Image(
                                painter = painterResource(R.drawable.ic_check),
                                contentDescription = "",
                                modifier = Modifier
                                    .width(16.dp)
                                    .height(16.dp)
                            )
                        }
                        Spacer(modifier = Modifier.width(3.dp))
                        Text(
                            text = "全选",
                            style = TextStyle(
                                color = Color(0xff333333),
                                fontSize = 15.sp
                            )
                        )
                    }
                    Spacer(modifier = Modifier.width(15.dp))
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 10.dp, end = 15.dp, top = 6.dp, bottom = 0.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        // The button passes nothing to the view model, so it adds no selection
                        // data of its own on the way.
                        Button(
                            onClick = { downloadSelected(viewModel) },
                            modifier = Modifier
                                .height(36.dp)
                                .fillMaxWidth(),
                            elevation = ButtonDefaults.elevation(
                                defaultElevation = 0.dp,
                                pressedElevation = 0.dp,
                                hoveredElevation = 0.dp,
                                disabledElevation = 0.dp
                            ),
                            shape = RoundedCornerShape(18.dp),
                            content = { DownloadButtonLabel() },
                        )
                    }
                }
            }
        },
        content = {
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 10.dp),
                content = DownloadPreviewLazyColumn(
                    chapters = downloadPreview,
                    selectFileKeys = selectFileIdList,
                    selectFileList = selectFileList,
                    selectAll = selectAll,
                    selectAllNum = selectAllNum
                )
            )
        }
    )
}

@Composable
private fun TopBarTitle() {
    Text(
        text = "下载更多",
        fontSize = 17.sp,
        modifier = Modifier.padding(start = 4.dp),
        color = Color(0xFF1A1717)
    )
}

// 返回时清空本页的选择
@Composable
private fun DownloadNavigationIcon(viewModel: DownloadViewModel, onBackPressed: () -> Unit) {
    // The selection is cleared before onBackPressed runs, so the lists are already empty when the
    // previous screen takes over.
    IconButton(onClick = {
        viewModel.clearSelectFile()
        onBackPressed()
    }) {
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

/**
 * 全选：选中全部未下载完的文件；再点一次清空选择
 */
private fun SelectAllClick(
    selectFileList: SnapshotStateList<CourseFile>,
    selectFileIdList: SnapshotStateList<String>,
    selectAll: MutableState<Boolean>,
    downloadPreview: State<List<DownloadChapter>?>
) {
    // Both lists are emptied on every tap, so selecting all never leaves duplicates, and the
    // deselect path simply stops here with empty lists.
    selectFileList.clear()
    selectFileIdList.clear()
    // This branch tests the flag before it is toggled at the end. False means this tap is
    // selecting, and true means it is clearing.
    if (!selectAll.value) {
        // If the preview is still null, nothing is added, yet the flag still flips to true,
        // leaving the lists empty while the checkbox shows as checked.
        downloadPreview.value?.forEach { chapter ->
            chapter.children.filterNot { it.downloadStatus == 2 }.forEach {
                selectFileList.add(it)
                // The key list grows in step with the file list, one vodId per CourseFile, so both
                // lists stay the same length and in the same order.
                selectFileIdList.add(it.vodId)
            }
        }
    }
    // The flag is toggled only after the lists are filled, so the state the UI observes changes
    // once the selection is already complete.
    selectAll.value = !selectAll.value
}

/**
 * This is a thin wrapper, so the button's onClick does not reference the view model method
 * directly.
 */
private fun downloadSelected(viewModel: DownloadViewModel) {
    viewModel.addDownloadTask()
}

@Composable
private fun DownloadButtonLabel() {
    // The label is white at 15sp and sits on the 36dp-high button with 18dp rounded corners, so
    // the button reads as a pill.
    Text(
        text = "下载",
        style = TextStyle(
            fontSize = 15.sp,
            color = Color.White
        )
    )
}
