/*
 * Builds the body of a lazy grid for composing a post: one square, rounded thumbnail per image URL
 * in imgList, followed by a single add tile. Tapping a thumbnail records its URL in imgDel and
 * opens the delete dialog. Tapping the add tile runs PostAddClick, which either raises the
 * permission dialog or shows the bottom sheet through scope. All screen state arrives as
 * MutableState holders owned by the caller, so the rest of the screen reacts to the writes made
 * here.
 */
package com.qh.study.ui.screen.post

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest

import com.qh.study.ui.post.PostViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * As a (LazyGridScope) -> Unit function object, an instance can be passed wherever a lazy grid's
 * content block is expected, and every constructor value is only handed on to the items and the
 * click handler.
 */
class PostAddGridContent(
    private val imgList: MutableState<List<String>>,
    private val imgDel: MutableState<String>,
    private val openDialog: MutableState<Boolean>,
    private val keyboardController: SoftwareKeyboardController?,
    private val viewModel: PostViewModel,
    private val openImg: MutableState<Boolean>,
    private val permDialog: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val isAuth: MutableState<Boolean>,
    private val isLoading: State<Boolean>,
    private val permGrant: MutableState<Boolean>,
    private val state: ModalBottomSheetState
) : (LazyGridScope) -> Unit {
    override fun invoke(grid: LazyGridScope) {
        // imgList.value is read once per invoke, so thumbnails follow the list's order at that
        // moment. An empty list leaves only the add tile.
        imgList.value.forEach {
            // Items are added without a key, so each thumbnail is identified by its position in
            // the grid.
            grid.item {
                PostAddImageItem(it, imgDel, openDialog)
            }
        }
        // Declared after the loop, the add tile is always the last cell. For example, with two
        // URLs it sits at index 2.
        grid.item {
            // The background is drawn with the rounded shape, and the clip before clickable keeps
            // the ripple and the spinner inside the same 10 dp corners.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(1f)
                    .background(Color(0xffeeeeee), shape = RoundedCornerShape(10.dp))
                    .clip(RoundedCornerShape(10.dp))
                    .clickable(
                        onClick = PostAddClick(
                            keyboardController,
                            viewModel,
                            openImg,
                            permDialog,
                            scope,
                            isAuth,
                            isLoading,
                            permGrant,
                            state
                        )
                    ), contentAlignment = Alignment.Center
            ) {
                // isLoading is a State read during composition, so the tile switches between
                // spinner and plus icon whenever its value changes.
                if (isLoading.value) {
                    CircularProgressIndicator()
                } else {
                    Icon(
                        Icons.Filled.Add,
                        "",
                        modifier = Modifier.width(75.dp),
                        tint = Color(0xff999999)
                    )
                }
            }
        }
    }
}

/**
 * One uploaded image of the grid; a tap asks to remove it (imgDel holds its URL).
 */
@Composable
internal fun PostAddImageItem(url: String, imgDel: MutableState<String>, openDialog: MutableState<Boolean>) {
    // Crop fills the square cell (full width, aspect ratio 1) and cuts off whatever overflows,
    // then the 10 dp clip rounds the corners.
    Image(
        painter = rememberAsyncImagePainter(ImageRequest.Builder(LocalContext.current).data(url).build()),
        contentDescription = null,
        contentScale = ContentScale.Crop,
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(1f)
            .clip(RoundedCornerShape(10.dp))
            .clickable {
                // Both writes happen in the same click, so when the dialog becomes visible imgDel
                // already names this URL.
                imgDel.value = url
                openDialog.value = true
            }
    )
}

/**
 * The add tile's click. The keyboard is hidden and the sheet switched to camera/gallery. While
 * isAuth is true and the permissions are not all granted, the permission dialog opens instead of
 * the sheet; once a request was refused (isAuth false) the sheet opens directly.
 */
internal class PostAddClick(
    private val keyboardController: SoftwareKeyboardController?,
    private val viewModel: PostViewModel,
    private val openImg: MutableState<Boolean>,
    private val permDialog: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val isAuth: MutableState<Boolean>,
    private val isLoading: State<Boolean>,
    private val permGrant: MutableState<Boolean>,
    private val state: ModalBottomSheetState
) : () -> Unit {
    override fun invoke() {
        // The keyboard is hidden on both paths, and the call is skipped when there is no
        // controller.
        keyboardController?.hide()
        // openImg is set before the permission check, so it is true whichever branch runs.
        openImg.value = true
        // Example: isAuth true and permGrant false opens only the permission dialog. isAuth false
        // or permGrant true goes straight to the sheet.
        if (isAuth.value && !permGrant.value) {
            permDialog.value = true
        } else {
            // show() suspends while the sheet animates, so it runs in a coroutine from scope
            // rather than inside the click itself.
            scope.launch { state.show() }
        }
    }
}
