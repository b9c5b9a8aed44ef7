/*
 * Builds the compose screen for writing a new post: a modal bottom sheet wraps a scaffold whose
 * body is drawn by PostAddBody, and two alert dialogs and a picture-result handler follow it. The
 * local flags created here (isAddImg, imgDel, delImgConfirm, openAlertDialog, isAuth,
 * hasPermission) and the sheet state are handed to PostAddBody, so values set there decide what
 * the sheet lists and which dialog shows. The sheet offers either camera and album choices or the
 * post channels. A captured or picked picture is turned into a file and uploaded through the view
 * model.
 */
package com.qh.study.ui.screen.post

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
import androidx.compose.material.AlertDialog
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.blankj.utilcode.util.UriUtils
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.rememberMultiplePermissionsState
import com.qh.study.intent.PictureResult
import com.qh.study.model.PostChannel
import com.qh.study.ui.compose.PhotoComponent
import com.qh.study.ui.post.PostViewModel
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterialApi::class, ExperimentalPermissionsApi::class)
@Composable
fun PostAddScreen(viewModel: PostViewModel,pressOnBack: () -> Unit) {
    val context = LocalContext.current;
    val controller = LocalSoftwareKeyboardController.current
    val sheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden
    )
    val coroutineScope = rememberCoroutineScope()
    val qCoin = viewModel.qCoin
    // Kept as a State rather than read with by, so PostAddBody receives the holder and reads the
    // current page id itself.
    val pageId = viewModel.pageId.collectAsState()
    val channelList by viewModel.channelList.collectAsState(emptyList())
    // Each recomposition creates a new lazy holder, so one instance is shared only by the sheet
    // click lambdas and the Register call from the same composition.
    val mediaAction by lazy { PhotoComponent() }
    val imgList = viewModel.imgList

    // Holds the image value the delete dialog removes from imgList when confirmed.
    val imgDel = remember { mutableStateOf("") }
    val delImgConfirm = remember { mutableStateOf(false) }
    // Switches the sheet between the camera/album rows (true) and the channel list (false).
    val isAddImg = remember { mutableStateOf(false) }
    val channel = viewModel.postChannel
    val isLoading = viewModel.isLoading
    // rememberSaveable keeps these two flags across configuration changes, while the dialog flags
    // above reset.
    val isAuth = rememberSaveable { mutableStateOf(true) }
    val openAlertDialog = remember { mutableStateOf(false) }
    val hasPermission = rememberSaveable { mutableStateOf(false) }
    // The storage permission depends on the OS level: Android 13 (TIRAMISU) and later use
    // READ_MEDIA_IMAGES, older versions use READ_EXTERNAL_STORAGE, always paired with CAMERA.
    val hasPermissionState =
        rememberMultiplePermissionsState(
            permissions = arrayListOf(
                android.Manifest.permission.CAMERA,
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    android.Manifest.permission.READ_MEDIA_IMAGES
                } else {
                    android.Manifest.permission.READ_EXTERNAL_STORAGE
                }
            )
        )
    // Checked during composition: once every requested permission is granted the flag becomes
    // true, and nothing in this function sets it back to false.
    if(hasPermissionState.allPermissionsGranted){
        hasPermission.value = true
    }


    ModalBottomSheetLayout(sheetContent = {
        // Sheet content
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            if(isAddImg.value){
                Box(modifier = Modifier
                    .fillMaxWidth()
                    .height(50.dp)
                    .clickable {
                        // The hide animation runs in its own coroutine and is not awaited, so the
                        // camera is started while the sheet is still closing.
                        coroutineScope.launch {
                            sheetState.hide()
                        }
                        // The same mediaAction must be the one registered below, since results
                        // arrive through the handlers given to Register.
                        mediaAction.takePhoto()
                    },
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = "拍照",
                        modifier = Modifier.padding(10.dp),
                        style = TextStyle(
                            color = Color(0XFF333333),
                            fontSize = 14.sp,
                        )
                    )
                }
                Divider(color = Color(0xFFEEEEEE))
                Box(modifier = Modifier
                    .fillMaxWidth()
                    .height(50.dp)
                    .navigationBarsPadding()
                    .clickable {
                        coroutineScope.launch {
                            sheetState.hide()
                        }
                        // Opens the album picker after starting to close the sheet, in the same
                        // order as the camera row.
                        mediaAction.selectImage()
                    },
                    contentAlignment = Alignment.Center

                ) {
                    Text(
                        text = "相册",
                        modifier = Modifier.padding(10.dp),
                        style = TextStyle(
                            color = Color(0XFF333333),
                            fontSize = 14.sp,
                        )
                    )
                }
                Divider(color = Color(0xFFEEEEEE))

            }else {
                // Channel rows come from the view model's flow, which starts as an empty list, so
                // the sheet shows no channel rows until the flow emits.
                for (postChannel: PostChannel in channelList) {
                    // A channel whose id is "all" gets no row, so it can never be chosen as the
                    // post channel here.
                    if (postChannel.channelId != "all") {
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(50.dp)
                                .clickable {
                                    coroutineScope.launch {
                                        sheetState.hide()
                                    }
                                    // Writes the choice straight into the view model's postChannel
                                    // state, which is the same object passed to PostAddBody as
                                    // channel.
                                    viewModel.postChannel.value = postChannel
                                },
                            contentAlignment = Alignment.Center
                        )
                        {
                            Text(
                                text = postChannel.channelName,
                                modifier = Modifier.padding(10.dp),
                                style = TextStyle(
                                    color = Color(0XFF333333),
                                    fontSize = 14.sp,
                                )
                            )
                        }
                        Divider(color = Color(0xFFEEEEEE))
                    }
                }

            }
            // An empty, fixed-height row with navigation bar padding keeps the last real row clear
            // of the system navigation bar.
            Box(modifier = Modifier
                .fillMaxWidth()
                .height(50.dp)
                .navigationBarsPadding(),
                contentAlignment = Alignment.TopStart
                )
            {

            }
        }
    }, sheetState = sheetState){

        Scaffold(
            topBar = {
                TopAppBar(
                    title = { Text(text = "发布问题") },
                    navigationIcon = {
                        NavigationIconButton(pressOnBack) {
                            Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = null)
                        }
                    },
                    actions = {
                        PublishActionButton(viewModel, pressOnBack) {
                            Icon(imageVector = Icons.Filled.Check, contentDescription = "Publish")
                        }
                    }
                )
            }
        ) { innerPadding ->
            Column(
                modifier = Modifier
                    .padding(innerPadding)
            ) {
                // PostAddBody returns a function that is then called with the scaffold padding, so
                // the padding is applied both to this Column and through that call.
                PostAddBody(
                    viewModel, controller, imgList, imgDel, delImgConfirm, isAddImg, context, qCoin,
                    openAlertDialog, coroutineScope, isAuth, isLoading, hasPermission, sheetState,
                    channel, pageId
                )(innerPadding)
            }

        }
    }

    // Failed results are ignored: loading is only switched on and an upload started when isSuccess
    // is true.
    val onPictureResult: (PictureResult) -> Unit = {
        if (it.isSuccess) {

            viewModel.setLoading(true)

            // The content URI from the camera or picker is converted to a File because uploadImg
            // takes a file.
            val file = UriUtils.uri2File(it.uri)
            // Loading is cleared when the upload answers, not after this call returns; the URL
            // joins the images.
            viewModel.uploadImg(file, AddImgUrlCallback(viewModel))
        }
    }
    // The same handler serves both result callbacks; the trailing lambda runs when permissions are
    // refused, showing a toast and clearing isAuth.
    mediaAction.Register(onPictureResult, onPictureResult){
        viewModel.setToast("未获得相关权限，无法上传图片")
        isAuth.value = false
    }
    // Shown while delImgConfirm is true; confirming removes the entry held in imgDel from imgList,
    // and both buttons and an outside tap close the dialog.
    if(delImgConfirm.value) {
        AlertDialog(
            onDismissRequest = {
                // Dismiss the dialog when the user clicks outside the dialog or on the back
                // button.
                delImgConfirm.value = false
            },
            confirmButton = {
                TextButton(
                    onClick = {
                        delImgConfirm.value = false
                        viewModel.imgList.value = viewModel.imgList.value - imgDel.value
                    },
                ){
                    Text(text = "确定")
                }
            },
            modifier = Modifier
                .width(320.dp),
            dismissButton = {
                TextButton(
                    onClick = {
                        delImgConfirm.value = false
                    },
                ) {
                    Text(text = "取消")
                }
            },
            title = {
                Text(text = "提示")
            },
            text = {
                Text(text = "确定要删除所有图片嘛？")
            }
        )
    }
    // Confirming this alert opens the bottom sheet. Dismissing it by tapping outside or pressing
    // back leaves the sheet as it was.
    if(openAlertDialog.value) {
        // This dialog has no dismiss button, so leaving it without opening the sheet needs an
        // outside tap or the back button; ShowSheetAction builds the confirm handler from the
        // dialog flag, scope and sheet state.
        AlertDialog(
            onDismissRequest = {
                // Dismiss the dialog when the user clicks outside the dialog or on the back
                // button.
                openAlertDialog.value = false
            },
            confirmButton = {
                TextButton(
                    onClick = ShowSheetAction(openAlertDialog, coroutineScope, sheetState),
                ){
                    Text(text = "前往")
                }
            },
            modifier = Modifier
                .width(320.dp),
            title = {
                Text(text = "提示")
            },
            text = {
                Text(text = "该功能需要赋予相机、相册权限\n请在 已安装应用-权限管理 中打开")
            }
        )
    }
}
