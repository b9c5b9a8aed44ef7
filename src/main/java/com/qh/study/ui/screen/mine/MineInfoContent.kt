/*
 * Supplies the parts of the profile editor: a top bar, the avatar and nickname rows, and two
 * helpers for the photo bottom sheet. Nickname and avatar are MutableState holders owned by the
 * caller. The rows write the nickname as the user types and show whatever avatar holds, and the
 * top bar passes the same holders and the user State on to SaveButton. The sheet is always opened
 * by launching sheetState.show() on the caller's CoroutineScope. That happens either straight from
 * the avatar row when permGrant is true, or from confirmPermissionRequest after the dialog.
 */
package com.qh.study.ui.screen.mine

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import coil.compose.rememberAsyncImagePainter
import com.qh.study.model.User
import com.qh.study.ui.user.UserViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// The pieces of the profile page (Info.kt).

/** Top bar of the profile page: back, and SaveButton, which saves through user/update. */
@Composable
internal fun MineInfoTopBar(
    pressOnBack: () -> Unit,
    viewModel: UserViewModel,
    nickname: MutableState<String>,
    avatar: MutableState<String>,
    user: State<User>
) {
    // SaveButton gets the same nickname and avatar holders that the content rows edit, so it saves
    // whatever is currently typed or picked.
    TopAppBar(
        title = { Text("个人资料", color = Color.Black) },
        modifier = Modifier
            .statusBarsPadding()
            .height(40.dp),
        navigationIcon = { BackButton(pressOnBack) },
        actions = { SaveButton(viewModel, nickname, avatar, pressOnBack, user) },
        backgroundColor = Color.White,
        elevation = 0.dp
    )
}

/**
 * Avatar and nickname rows. A tap on the avatar opens the photo sheet once the permissions are
 * granted, and first explains them in the permission dialog otherwise.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun MineInfoContent(
    permDialog: MutableState<Boolean>,
    scope: CoroutineScope,
    permGrant: MutableState<Boolean>,
    sheetState: ModalBottomSheetState,
    avatar: MutableState<String>,
    nickname: MutableState<String>
) {
    Column {
        // The whole 70dp row is the touch target, not only the avatar image.
        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
                .height(70.dp)
                .clickable {
                    // show() suspends while the sheet animates, so it has to run in a coroutine on
                    // the caller's scope. When permGrant is false, only the dialog flag is set and
                    // the sheet stays closed.
                    if (permGrant.value) scope.launch { sheetState.show() } else permDialog.value = true
                }
        ) {
            // Both rows constrain their title through TitleStartConstraint and their right-hand
            // view through ArrowEndConstraint, so the avatar and nickname columns line up.
            val (title, image) = createRefs()
            Text("头像", modifier = Modifier.constrainAs(title, TitleStartConstraint), color = Color(0xFF2B333B))
            // Coil loads avatar.value asynchronously. Writing a new value into the holder, such as
            // a picked photo, makes the painter load and show it. The image is cropped to fill
            // 50dp and clipped to a circle.
            Image(
                painter = rememberAsyncImagePainter(avatar.value),
                contentDescription = null,
                contentScale = ContentScale.Crop,
                modifier = Modifier
                    .size(50.dp)
                    .clip(CircleShape)
                    .constrainAs(image, ArrowEndConstraint)
            )
        }
        Divider(modifier = Modifier.padding(start = 15.dp), color = Color(0xFFF5F5F5))
        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
                .height(50.dp)
        ) {
            val (title, field) = createRefs()
            Text("昵称", modifier = Modifier.constrainAs(title, TitleStartConstraint), color = Color(0xFF2B333B))
            // Every edit is written straight into nickname, and no length check is applied here.
            // The field takes 60% of the row width, and TextAlign.End keeps the text against the
            // right edge.
            BasicTextField(
                value = nickname.value,
                onValueChange = { nickname.value = it },
                singleLine = true,
                textStyle = TextStyle(color = Color(0xFF333333), fontSize = 14.sp, textAlign = TextAlign.End),
                modifier = Modifier
                    .fillMaxWidth(0.6f)
                    .constrainAs(field, ArrowEndConstraint)
            )
        }
        Divider(modifier = Modifier.padding(start = 15.dp), color = Color(0xFFF5F5F5))
    }
}

/** 确定 in the permission dialog: close it and open the photo sheet; the picker asks for them. */
@OptIn(ExperimentalMaterialApi::class)
internal fun confirmPermissionRequest(
    permDialog: MutableState<Boolean>,
    scope: CoroutineScope,
    sheetState: ModalBottomSheetState
) {
    // The flag is cleared synchronously, while show() starts in a launched coroutine. The dialog
    // is therefore gone before the sheet has finished animating in.
    permDialog.value = false
    scope.launch { sheetState.show() }
}

/** The block MineInfoScreenDismissAction runs after closing the dialog: hide the photo sheet. */
@OptIn(ExperimentalMaterialApi::class)
internal fun mineInfoHideSheetBlock(state: ModalBottomSheetState): suspend CoroutineScope.() -> Unit = {
    state.hide()
}
