/*
 * Builds the reply-posting screen: a modal bottom sheet offering camera and gallery wraps a
 * Scaffold with a back button, a top-bar action, a loading bar and the reply body. Local flags
 * created here (openImg, openDialog, permDialog, imgDel, isAuth, permGrant) are handed to
 * PostReplyBodyContent, which sets them, and this function reacts by showing the sheet options or
 * dialogs. Photos come back through the callbacks registered on PhotoComponent, which switch
 * loading on and pass the result file to viewModel.uploadImg. Image removal edits
 * viewModel.imgList directly by reassigning its value.
 */
package com.qh.study.ui.screen.post

import android.Manifest
import android.os.Build
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material.AlertDialog
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.blankj.utilcode.util.UriUtils
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.rememberMultiplePermissionsState
import com.qh.study.ui.compose.PhotoComponent
import com.qh.study.ui.post.PostViewModel
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterialApi::class, ExperimentalPermissionsApi::class, ExperimentalComposeUiApi::class)
@Composable
fun PostReplyScreen(viewModel: PostViewModel, pressOnBack: () -> Unit) {
    val keyboardController = LocalSoftwareKeyboardController.current
    // The sheet starts hidden; it is opened from the permission dialog's confirm button and is
    // also passed to the body, which can show it.
    val state = rememberModalBottomSheetState(initialValue = ModalBottomSheetValue.Hidden)
    val scope = rememberCoroutineScope()

    val pageId = viewModel.pageId.collectAsState()
    val mediaAction by lazy { PhotoComponent() }
    val imgList = viewModel.imgList
    val imgDel = remember { mutableStateOf("") }
    val openDialog = remember { mutableStateOf(false) }
    val openImg = remember { mutableStateOf(false) }
    val loading = viewModel.isLoading
    // Starts true and is set false only by the permission-denied callback below; rememberSaveable
    // keeps it across configuration changes.
    val isAuth = rememberSaveable { mutableStateOf(true) }
    val permDialog = remember { mutableStateOf(false) }
    val permGrant = rememberSaveable { mutableStateOf(false) }
    // Camera plus the image-read permission for the running API level: on API 33 (Tiramisu) and
    // later READ_MEDIA_IMAGES replaces READ_EXTERNAL_STORAGE for reading images.
    val permissions = rememberMultiplePermissionsState(
        arrayListOf(
            Manifest.permission.CAMERA,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                Manifest.permission.READ_MEDIA_IMAGES
            else Manifest.permission.READ_EXTERNAL_STORAGE
        )
    )
    // Checked on every composition and written during composition; this line only ever sets the
    // flag to true, it never clears it.
    if (permissions.allPermissionsGranted) {
        permGrant.value = true
    }

    ModalBottomSheetLayout(sheetContent = {
        Column {
            // When openImg is false, the sheet shows only the empty box at the end.
            if (openImg.value) {
                Box(modifier = Modifier
                    .fillMaxWidth()
                    .height(50.dp)
                    .clickable {
                        //set bottom sheet hide
                        scope.launch {
                            // hide() is a suspending animation, so it runs in the coroutine scope.
                            // takePhoto starts immediately without waiting for the sheet to finish
                            // closing.
                            state.hide()
                        }
                        mediaAction.takePhoto()
                    }, contentAlignment = Alignment.Center) {
                    Text(text = "拍照", style = TextStyle(color = Color(0xFF333333), fontSize = 14.sp), modifier = Modifier.padding(10.dp))
                }
                Divider(color = Color(0xFFEEEEEE))
                Box(modifier = Modifier
                    .fillMaxWidth()
                    .height(50.dp)
                    .navigationBarsPadding()
                    .clickable {
                        //set bottom sheet hide
                        scope.launch {
                            state.hide()
                        }
                        // Same hide-then-act order as the camera row, but opens image selection.
                        mediaAction.selectImage()
                    }, contentAlignment = Alignment.Center) {
                    Text(text = "相册", style = TextStyle(color = Color(0xFF333333), fontSize = 14.sp), modifier = Modifier.padding(10.dp))
                }
                Divider(color = Color(0xFFEEEEEE))
            }
            // An empty box 50dp high plus the navigation-bar inset, so the sheet has some height
            // even when the image options are hidden.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(50.dp)
                    .navigationBarsPadding(), contentAlignment = Alignment.TopStart
            ) {
            }
        }
    }, sheetState = state, content = {
        Scaffold(topBar = {
            TopAppBar(
                title = { Text(text = "发布回复") },
                navigationIcon = {
                    IconButton(onClick = pressOnBack) {
                        Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = null)
                    }
                },
                actions = {
                    ReplyTopBarAction(viewModel, pressOnBack, pageId)
                }
            )
        }) { paddingValues ->
            Column(
                modifier = Modifier.padding(paddingValues),
                verticalArrangement = Arrangement.Top
            ) {
                // isLoading is switched on by the upload callbacks below, so the bar shows while
                // an upload is pending.
                if (loading.value) {
                    LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
                }
                // The image grid (its add tile opens the permission dialog or the sheet), the
                // reply input and the tips.
                PostReplyBodyContent(
                    imgList, imgDel, openDialog, keyboardController, viewModel, openImg, permDialog, scope,
                    isAuth, loading, permGrant, state
                ).invoke(paddingValues)
            }
        }
    })

    // camera result, gallery result, permission denied
    mediaAction.Register({
        // Camera result. Only a successful result uploads. Loading is switched on before uploadImg
        // and off when the upload answers, so a failed result leaves loading unchanged.
        if (it.isSuccess) {
            viewModel.setLoading(true)
            // uri2File turns the returned content Uri into a File for the upload.
            // PostReplyAddCameraImg(viewModel) is the callback uploadImg runs when the upload
            // answers.
            viewModel.uploadImg(UriUtils.uri2File(it.uri), PostReplyAddCameraImg(viewModel))
        }
    }, {
        // Gallery result, taking the same path as the camera result but with
        // PostReplyAddGalleryImg as the upload callback.
        if (it.isSuccess) {
            viewModel.setLoading(true)
            viewModel.uploadImg(UriUtils.uri2File(it.uri), PostReplyAddGalleryImg(viewModel))
        }
    }, {
        // Third callback: the permissions were refused. The toast tells the user that images
        // cannot be uploaded, and isAuth records the refusal for the body content.
        viewModel.setToast("未获得相关权限，无法上传图片")
        isAuth.value = false
    })

    // Opened from the body with imgDel set first. Confirming subtracts imgDel.value from the list
    // and assigns a new value, so anything reading imgList recomposes. Cancelling or dismissing
    // leaves the list unchanged.
    if (openDialog.value) {
        AlertDialog(
            onDismissRequest = { openDialog.value = false },
            modifier = Modifier.width(320.dp),
            title = {
                Text(text = "提示")
            },
            text = {
                Text(text = "确定要删除所有图片嘛？")
            },
            confirmButton = {
                TextButton(onClick = {
                    openDialog.value = false
                    viewModel.imgList.value = viewModel.imgList.value - imgDel.value
                }) {
                    Text(text = "确定")
                }
            },
            dismissButton = {
                TextButton(onClick = {
                    openDialog.value = false
                }) {
                    Text(text = "取消")
                }
            }
        )
    }
    // The permission notice has only a confirm button. Confirming closes it and opens the bottom
    // sheet, while tapping outside closes it without showing the sheet.
    if (permDialog.value) {
        AlertDialog(
            onDismissRequest = { permDialog.value = false },
            modifier = Modifier.width(320.dp),
            title = {
                Text(text = "提示")
            },
            text = {
                Text(text = "该功能需要赋予相机、相册权限\n请在 已安装应用-权限管理 中打开")
            },
            confirmButton = {
                TextButton(onClick = {
                    permDialog.value = false
                    scope.launch { state.show() }
                }) {
                    Text(text = "前往")
                }
            }
        )
    }
}
