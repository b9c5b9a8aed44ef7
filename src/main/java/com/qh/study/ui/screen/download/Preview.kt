/*
 * Shows the chapters and files a user can download, lets them pick files one at a time or all at
 * once, and hands the download to the view model. The selection is held in two view-model lists
 * that change together: the file keys (vodId strings) and the CourseFile objects. The select-all
 * toggle in the bottom bar edits both lists, and both are also passed down to every file row. On
 * first showing without storage permission, a dialog explains why read and write access to
 * external storage is needed, and its confirm button starts the system request. Back and
 * download-manager navigation go through the two callbacks the caller passes in.
 */
package com.qh.study.ui.screen.download

import android.Manifest
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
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
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Button
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.annotation.ExperimentalCoilApi
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.rememberMultiplePermissionsState
import com.qh.study.R
import com.qh.study.model.CourseFile
import com.qh.study.model.DownloadChapter
import com.qh.study.ui.download.DownloadViewModel

/**
 * These experimental markers pass the opt-in requirement on to callers, so any code that calls
 * this screen must carry or opt into the same markers.
 */
@ExperimentalAnimationApi
@ExperimentalMaterialApi
@ExperimentalPermissionsApi
@ExperimentalFoundationApi
@ExperimentalCoilApi
@Composable
fun DownloadPreviewScreen(
    viewModel: DownloadViewModel,
    selectDownloadManager: () -> Unit,
    pressOnBack: () -> Unit
) {
    // Null until the LiveData first emits; the list below then shows zero rows and select-all does
    // nothing.
    val chapterList by viewModel.downloadPreview.observeAsState()
    val selectFileList = viewModel.selectFileList
    // Kept in step with selectFileList: each time select-all adds or removes a key here, it adds
    // or removes the matching file there.
    val selectFileKeysList = viewModel.selectFileKeys
    // Saved across configuration changes, but it records only the last state of the toggle, not
    // whether every file is selected. Nothing in this file changes it except the toggle's click
    // handler.
    var selectAll by rememberSaveable { mutableStateOf(false) }
    val selectAllNum = viewModel.selectAllNum
    // Plain remember, so a configuration change resets the dialog flag to false. Because
    // permissionGranted below is saved, the dialog does not come back after that.
    var permissionDialog by remember { mutableStateOf(false) }

    // Really means "already prompted or granted", because the SideEffect sets it to true right
    // after opening the dialog.
    var permissionGranted by rememberSaveable { mutableStateOf(false) }


    // Both permissions are requested together, and allPermissionsGranted is true only when both
    // are held.
    val storagePermissionState = rememberMultiplePermissionsState(permissions = arrayListOf(
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
    ))
    //如果已经获取权限，则设定授予权限状态
    if (storagePermissionState.allPermissionsGranted) {
        // Set during composition, before the SideEffect runs, so a user who has already granted
        // storage never sees the dialog.
        permissionGranted = true
    }

    // SideEffect runs after every successful composition, and the flag check limits the dialog to
    // one showing. Example: on first launch without permission, composition finishes, and the
    // effect sets both flags to true. That recomposes the screen with the dialog shown, and every
    // later run of the effect does nothing.
    SideEffect {
        // 尚未获得权限时，只提示一次
        if (!permissionGranted) {
            // 权限对话框
            permissionDialog = true
            permissionGranted = true
        }
    }

    // Navigation sits in the top bar, and the select-all toggle and download button sit in the
    // bottom bar. The body holds the chapter list, padded by the Scaffold's insets.
    Scaffold(
        topBar = {
            TopAppBar(
                title = {
                    Text(
                        text = "下载预览",
                        fontSize = 17.sp,
                        modifier = Modifier.padding(start = 4.dp),
                        color = Color(0xFF1A1717)
                    )
                },
                navigationIcon = {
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

                },
                actions = {
                    IconButton(onClick = selectDownloadManager) {
                        // Opens the download manager through the caller's callback; the screen
                        // keeps no state for it.
                        Icon(
                            painter = painterResource(id = R.drawable.ic_download),
                            contentDescription = stringResource(id = R.string.action_protect),
                            tint = Color(0xFF1A1717),
                            modifier = Modifier
                                .width(18.dp)
                                .height(18.dp)
                        )
                    }
                },
                backgroundColor = Color.White,
                elevation = 0.dp,
                modifier = Modifier
                    .statusBarsPadding()
                    .height(40.dp)

            )
        },
        bottomBar = {
            Column(
                modifier = Modifier
                    .background(Color.White)
                    .fillMaxWidth()
                    .navigationBarsPadding()
            ) {
                // A 52 dp row with the select-all toggle on the left and the download button
                // filling the remaining width.
                Row(modifier = Modifier.fillMaxWidth().height(52.dp), verticalAlignment = Alignment.CenterVertically) {
                    // indication = null turns off the ripple, so the swapped check image is the
                    // only feedback for a tap.
                    Row(
                        modifier = Modifier
                            .padding(start = 15.dp)
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null
                            ) {
                                //  选择全部将选中的选项存为key集合
                                // Before the list has arrived there is nothing to select.
                                for (chapter in chapterList ?: return@clickable) {
                                    // 如果选择过的选项不是已下载的，获取可以被下载的
                                    val files = chapter.children.filterNot { it.downloadStatus == 2 }
                                    // A chapter whose files all have status 2 adds no keys and is
                                    // left out of select-all.
                                    if(files.isNotEmpty()) {
                                        for (file in files) {
                                            // Files are keyed by their video id.
                                            val key = file.vodId
                                            // With selectAll false, a file not yet selected is
                                            // added, and one already selected reaches continue, so
                                            // nothing is added twice. With selectAll true, every
                                            // downloadable file is removed, including files picked
                                            // by hand before. Example: a chapter holds A (already
                                            // selected), B, and C (status 2). The first tap adds
                                            // B, leaving A and B; the second tap removes both A
                                            // and B.
                                            if (key !in selectFileKeysList && !selectAll) {
                                                selectFileKeysList.add(key)
                                                selectFileList.add(file)
                                            } else if (selectAll){
                                                selectFileKeysList.remove(key)
                                                selectFileList.remove(file)
                                            } else {
                                                continue
                                            }
                                        }
                                    }
                                }
                                // Flipped only after the loop, so every file above is handled
                                // using the old value. If chapterList is still null, the early
                                // return skips this line and the toggle stays off. An empty list
                                // still flips it.
                                selectAll = !selectAll
                            },
                        verticalAlignment = Alignment.Top,
                    ) {
                        // The icon follows selectAll alone, not what the selection lists currently
                        // hold.
                        if (selectAll) {
                            Image(
                                painter = painterResource(id = R.drawable.ic_checked_green),
                                contentDescription = "",
                                modifier = Modifier
                                    .width(16.dp)
                                    .height(16.dp)
                            )
                        } else {
                            Image(
                                painter = painterResource(id = R.drawable.ic_check),
                                contentDescription = "",
                                modifier = Modifier
                                    .width(16.dp)
                                    .height(16.dp)
                            )
                        }
                        Spacer(modifier = Modifier.width(3.dp))
                        Text(
                            "全选",
                            style = TextStyle(color = Color(0xFF333333), fontSize = 15.sp)

                        )
                    }
                    Spacer(modifier = Modifier.width(15.dp))

                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 10.dp, end = 15.dp, top = 6.dp),
                        verticalAlignment = Alignment.Top
                    ) {
                        // Calls viewModel.addDownloadTask() with no arguments. No enabled
                        // condition is set, so the button can be tapped even when nothing is
                        // selected.
                        Button(
                            onClick = {
                                viewModel.addDownloadTask()
                            },
                            modifier = Modifier
                                .height(36.dp)
                                .fillMaxWidth(),
                            elevation = ButtonDefaults.elevation(
                                defaultElevation = 0.dp,
                                pressedElevation = 0.dp,
                                disabledElevation = 0.dp,
                                hoveredElevation = 0.dp
                            ),
                            shape = RoundedCornerShape(18.dp)
                        ) {
                            Text(
                                text = "下载",
                                style = TextStyle(
                                    fontSize = 15.sp,
                                    color = Color.White
                                )
                            )
                        }
                    }

                }
            }
        },
    ) { paddingValues ->
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .padding(horizontal = 10.dp)
        ) {
            // One item per chapter; while chapterList is null the count is 0 and nothing is drawn.
            items(count = chapterList?.size ?: 0) { index ->
                DownloadChapterItemView(
                    index = index,
                    item = chapterList?.get(index),
                    fileKeys = selectFileKeysList,
                    selectFile = selectFileList,  // 已选择的
                    selectAll = selectAll,
                    selectAllNum = selectAllNum,
                )
            }
        }
    }
    // Drawn after the Scaffold, so it appears on top of the screen. Tapping outside only closes
    // it; just the confirm button launches the system permission request, whose result updates
    // storagePermissionState.
    if (permissionDialog) {
        AlertDialog(
            modifier = Modifier.width(320.dp),
            onDismissRequest = { permissionDialog = false },
            title = {
                Text(
                    text = "保存文件提示",
                    fontSize = 11.sp,
                    fontStyle = FontStyle.Normal
                )
            },
            text = {
                Text(
                    text = "未来下载的文件需要保存到您的内部存储中，这需要存储权限，允许使用此权限。",
                    fontSize = 11.sp,
                    color = Color(0xFF6A6767),
                    fontStyle = FontStyle.Normal
                )
            },
            confirmButton = {
                TextButton(
                    onClick = {
                        permissionDialog = false
                        storagePermissionState.launchMultiplePermissionRequest()
                    },
                ) {
                    Text(
                        text = "去开启",
                        fontSize = 11.sp,
                        color = Color(0xFF15AC4A),
                        fontStyle = FontStyle.Normal
                    )
                }
            },
        )
    }
}

/**
 * One chapter: its name, then its files, each selected or unselected by a tap.
 */
@Composable
private fun DownloadChapterItemView(
    index: Int,
    item: DownloadChapter?,
    fileKeys: SnapshotStateList<String>,
    selectFile: SnapshotStateList<CourseFile>,
    selectAll: Boolean,
    selectAllNum: MutableState<Int>,
) {
    // A null chapter draws nothing and takes up no space.
    if (item == null) return
    Column(modifier = Modifier.fillMaxWidth()) {
        // Draws the chapter header first, then one row per child file in list order, including
        // files already downloaded. Each row receives the same key and file lists that select-all
        // edits, plus an empty click callback.
        DownloadPreviewChapterItem(item)
        item.children.forEach { file ->
            DownloadFileRow(file, fileKeys, selectFile) {}
        }
    }
}
