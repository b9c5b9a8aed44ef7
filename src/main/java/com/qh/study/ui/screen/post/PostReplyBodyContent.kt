/*
 * Lays out the reply screen's main area as one column: a three-column image grid, a text input, a
 * light divider and the reply tips. The class keeps no state of its own. Its constructor takes the
 * screen's state holders, view model, coroutine scope, keyboard controller and bottom sheet state,
 * and passes all twelve on to ReplyGridContent in the same order. As a result, the grid cells read
 * and write the same values as the rest of the screen. Calling invoke with the scaffold's inner
 * padding draws the layout.
 */
package com.qh.study.ui.screen.post

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material.Divider
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.unit.dp
import com.qh.study.ui.compose.InputField
import com.qh.study.ui.compose.ReplyTips
import com.qh.study.ui.post.PostViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * 主体内容（图片区域 + 输入框 + 提示）
 */
class PostReplyBodyContent(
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
    private val sheetState: ModalBottomSheetState
) {

    /**
     * Must be called from a composition. The inner padding is applied before the extra 15 dp, so
     * the content sits 15 dp inside whatever area the surrounding scaffold leaves free.
     */
    @Composable
    operator fun invoke(innerPadding: PaddingValues) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(innerPadding)
                .padding(15.dp)
        ) {
            // Always three equal columns whatever the width. The cells come from
            // ReplyGridContent, which gets the same state holders.
            LazyVerticalGrid(
                columns = GridCells.Fixed(3),
                modifier = Modifier.fillMaxWidth(),
                contentPadding = PaddingValues(vertical = 4.dp, horizontal = 0.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                content = ReplyGridContent(
                    imgList, imgDel, openDialog, keyboardController, viewModel,
                    openImg, permDialog, scope, isAuth, isLoading, permGrant, sheetState
                )
            )
            // Leaves an 8 dp gap between the last grid row and the input area.
            Spacer(modifier = Modifier.height(8.dp))
            // Fixes the area given to the input at 150 dp, with the field pinned to the top-start
            // corner, whatever text it holds.
            Box(modifier = Modifier.height(150.dp), contentAlignment = Alignment.TopStart) {
                // Shows viewModel.replyContent.value, and edits go back through
                // ReplyContentSetter rather than being held locally.
                InputField(null, viewModel.replyContent.value, 50, false, "添加内容", 0, null, null, ReplyContentSetter(viewModel))
            }
            // Adds 8 dp of space above and below a light grey line that separates the input from
            // the tips.
            Divider(modifier = Modifier.padding(vertical = 8.dp), color = Color(0xFFEEEEEE))
            // Takes no arguments, so the tips do not change with any of the screen's state.
            ReplyTips()
        }
    }
}
