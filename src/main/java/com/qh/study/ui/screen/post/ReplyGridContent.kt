/*
 * Builds the image grid of the reply composer: one PostAddImageItem tile per stored image path,
 * then one square tile for adding another image. Image tiles share the imgDel and openDialog
 * state, which PostAddImageItem receives for its own handling. The add tile's click handler is a
 * PostAddClick built from the keyboard controller, view model, coroutine scope, sheet state and
 * the permission, auth and loading states.
 */
package com.qh.study.ui.screen.post

import androidx.compose.foundation.background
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
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.unit.dp

import com.qh.study.ui.post.PostViewModel

import kotlinx.coroutines.CoroutineScope

class ReplyGridContent(
    private val imgListState: MutableState<List<String>>,
    private val imgDel: MutableState<String>,
    private val openDialog: MutableState<Boolean>,
    private val keyboardController: SoftwareKeyboardController?,
    private val viewModel: PostViewModel,
    private val openImg: MutableState<Boolean>,
    private val permDialog: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val isAuthState: MutableState<Boolean>,
    private val isLoadingState: State<Boolean>,
    private val permGrantState: MutableState<Boolean>,
    private val sheetState: ModalBottomSheetState
) : (LazyGridScope) -> Unit {

    override fun invoke(gridScope: LazyGridScope) {
        // The list is read once per invocation, so the grid holds the paths present when the grid
        // content is built.
        val imgList = imgListState.value
        // Tiles follow list order; with an empty list only the add tile is emitted.
        imgList.forEach { imgPath ->
            gridScope.item {
                PostAddImageItem(imgPath, imgDel, openDialog)
            }
        }
        // Trailing tile for adding another image; shows a spinner while loading
        gridScope.item {
            // The background is given its own rounded shape because it is drawn before clip, and
            // clip then bounds the click ripple to the same corners.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(1f)
                    .background(Color(0xffeeeeee), RoundedCornerShape(10.dp))
                    .clip(RoundedCornerShape(10.dp))
                    .clickable(
                        onClick = PostAddClick(
                            keyboardController,
                            viewModel,
                            openImg,
                            permDialog,
                            scope,
                            isAuthState,
                            isLoadingState,
                            permGrantState,
                            sheetState
                        )
                    ),
                contentAlignment = Alignment.Center
            ) {
                // While loading, the spinner replaces the plus icon, but the tile stays clickable.
                if (isLoadingState.value) {
                    CircularProgressIndicator()
                } else {
                    // The empty content description leaves this icon with no text for
                    // accessibility services.
                    Icon(Icons.Filled.Add, "", modifier = Modifier.width(75.dp), tint = Color(0xff999999))
                }
            }
        }
    }
}
