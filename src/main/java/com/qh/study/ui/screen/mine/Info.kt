/*
 * A Compose screen for editing the signed-in user's avatar and nickname. It collects the view
 * model's user flow, copies avatar and nickname into saveable state, and passes that state to a
 * top bar and a content area inside a Scaffold. The Scaffold sits under a modal bottom sheet
 * offering camera or gallery. Both options share one lazily built PhotoComponent, whose registered
 * callbacks upload the chosen picture and write the result into avatar. Camera and image-read
 * permissions are tracked through permGrant and an explanation dialog controlled by permDialog.
 */
package com.qh.study.ui.screen.mine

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
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.blankj.utilcode.util.UriUtils
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.rememberMultiplePermissionsState
import com.qh.study.intent.PictureResult
import com.qh.study.model.User
import com.qh.study.ui.compose.PhotoComponent
import com.qh.study.ui.user.UserViewModel

@OptIn(ExperimentalMaterialApi::class, ExperimentalPermissionsApi::class)
@Composable
fun MineInfoScreen(viewModel: UserViewModel, pressOnBack: () -> Unit) {
    // lazy defers building the PhotoComponent until .value is first read; the same Lazy is handed
    // to both sheet actions and read by the Register call at the end.
    val mediaAction = lazy { PhotoComponent() }
    // Until the flow emits, the user is a placeholder with three empty strings, so avatar and
    // nickname start out empty.
    val user = viewModel.user.collectAsState(User("", "", ""))
    // The initial value is read only on first composition; the effect below refreshes it from the
    // user flow afterwards.
    val avatar = rememberSaveable { mutableStateOf(user.value.avatar) }
    val nickname = rememberSaveable { mutableStateOf(user.value.nickname) }
    // Plain remember, unlike permGrant, so the dialog's visibility is not restored after a
    // configuration change while the granted flag is.
    var permDialog = remember { mutableStateOf(false) }
    var permGrant = rememberSaveable { mutableStateOf(false) }
    // From SDK 33 on, gallery access needs READ_MEDIA_IMAGES; older versions ask for
    // READ_EXTERNAL_STORAGE instead.
    val permissions = rememberMultiplePermissionsState(arrayListOf(Manifest.permission.CAMERA, if (Build.VERSION.SDK_INT >= 33) Manifest.permission.READ_MEDIA_IMAGES else Manifest.permission.READ_EXTERNAL_STORAGE))
    // Assigned during composition and only ever set to true here, so once all permissions are
    // granted the flag stays set.
    if (permissions.allPermissionsGranted) permGrant.value = true
    // Keep the editable fields in sync with the latest user data
    LaunchedEffect(user.value) {
        // Runs when a new user value arrives, so an uploaded avatar or a typed nickname is kept
        // until then.
        avatar.value = user.value.avatar
        nickname.value = user.value.nickname
    }

    // The sheet starts hidden; the coroutine scope below is passed on so that click handlers can
    // suspend while showing or hiding it.
    val sheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)
    val scope = rememberCoroutineScope()
    ModalBottomSheetLayout(
        sheetContent = {
            Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                // Each row is a full-width 50dp target whose click handler is built from the
                // scope, the sheet state and the shared PhotoComponent.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(50.dp)
                        .clickable(onClick = TakePhotoAction(scope, sheetState, mediaAction)),
                    contentAlignment = Alignment.Center
                ) { Text(text = "拍照", modifier = Modifier.padding(10.dp), style = TextStyle(color = Color(0xFF333333), fontSize = 14.sp)) }
                Divider(color = Color(0xFFEEEEEE))
                // Only this last row and its divider add navigation-bar padding, so the sheet's
                // bottom clears the system bar.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(50.dp)
                        .navigationBarsPadding()
                        .clickable(onClick = SelectImageAction(scope, sheetState, mediaAction)),
                    contentAlignment = Alignment.Center
                ) { Text(text = "相册", modifier = Modifier.padding(10.dp), style = TextStyle(color = Color(0xFF333333), fontSize = 14.sp)) }
                Divider(modifier = Modifier.navigationBarsPadding(), color = Color(0xFFEEEEEE))
            }
        },
        sheetState = sheetState
    ) {
        // The top bar receives the collected user alongside the editable fields, and the content
        // receives the permission flags and the sheet state.
        Scaffold(
            topBar = { MineInfoTopBar(pressOnBack, viewModel, nickname, avatar, user) },
            content = { paddingValues -> MineInfoContent(permDialog, scope, permGrant, sheetState, avatar, nickname) },
        )
    }
    // Registers the picture callbacks; falseCallback shows a toast saying the picture cannot be
    // uploaded without the needed permissions.
    mediaAction.value.Register(
        takePhotoFeedback = { result: PictureResult ->
            if (result.isSuccess) {
                // The result URI is turned into a File before upload, and the callback value
                // replaces avatar so the new picture shows before the user flow emits again.
                viewModel.uploadImg(UriUtils.uri2File(result.uri)) { avatar.value = it }
            }
        },
        pickPhotoFeedback = { result: PictureResult ->
            if (result.isSuccess) {
                viewModel.uploadImg(UriUtils.uri2File(result.uri)) { avatar.value = it }
            }
        },
        falseCallback = { viewModel.setToast("未获得相关权限，无法上传图片") }
    )
    // Dismissing only clears the flag; confirming passes the flag, scope and sheet state on to
    // confirmPermissionRequest.
    if (permDialog.value) AlertDialog(
        onDismissRequest = { permDialog.value = false },
        confirmButton = {
            TextButton(onClick = { confirmPermissionRequest(permDialog, scope, sheetState) }) { Text("确定") }
        },
        modifier = Modifier.width(320.dp),
        title = { Text("权限申请") },
        text = { Text("上传头像需要相机和相册权限") }
    )

}
