/*
 * Builds the post-creation screen body as a composable lambda over PaddingValues, which is
 * received but not applied. All state is hoisted: the caller owns every MutableState and State,
 * and this code only reads them or forwards them to PostAddGridContent and PostAddItemContent. Top
 * to bottom it lays out the image grid, the title and body inputs that write back through
 * PostAddSetTitle and PostAddSetContent, and a lazy list with the item rows and question notes.
 */
package com.qh.study.ui.screen.post

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Divider
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.qh.study.model.PostChannel
import com.qh.study.ui.compose.InputField
import com.qh.study.ui.post.PostViewModel
import kotlinx.coroutines.CoroutineScope
import androidx.compose.ui.platform.SoftwareKeyboardController

@Composable
internal fun PostAddBody(
    viewModel: PostViewModel,
    keyboardController: SoftwareKeyboardController?,
    imgList: MutableState<List<String>>,
    imgDel: MutableState<String>,
    openDialog: MutableState<Boolean>,
    openImg: MutableState<Boolean>,
    context: Context,
    qCoin: MutableState<Int>,
    permDialog: MutableState<Boolean>,
    scope: CoroutineScope,
    isAuth: MutableState<Boolean>,
    isLoading: State<Boolean>,
    permGrant: MutableState<Boolean>,
    sheetState: ModalBottomSheetState,
    postChannel: MutableState<PostChannel>,
    pageId: State<Long>
): @Composable() (PaddingValues) -> Unit = { it ->
    Column(
        Modifier
            .fillMaxWidth()
            .padding(15.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Three fixed columns, so images wrap into rows of three; grid items come from
        // PostAddGridContent invoked on this LazyGridScope with the image list, delete and
        // permission flags, auth, loading and sheet state.
        LazyVerticalGrid(
            columns = GridCells.Fixed(3),
            modifier = Modifier.fillMaxWidth(),
            contentPadding = PaddingValues(vertical = 4.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalArrangement = Arrangement.spacedBy(4.dp)
        ) { PostAddGridContent(imgList,imgDel,openDialog,keyboardController,viewModel,openImg,permDialog,scope,isAuth,isLoading,permGrant,sheetState).invoke(this) }
        Spacer(Modifier.height(8.dp))
        // The title is capped at 50 characters. The Done action goes to PostAddHideKeyboard.
        InputField(
            onValueChange = PostAddSetTitle(viewModel),
            text = viewModel.postTitle.value,
            label = "添加标题",
            isLimit = true,
            limitNumber = 50,
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
            keyboardActions = remember(keyboardController) {
                // Keyed on keyboardController, so the same KeyboardActions survives recomposition
                // and is rebuilt only when the controller changes.
                KeyboardActions(onDone = PostAddHideKeyboard(keyboardController))
            }
        )
        Divider(
            modifier = Modifier.padding(horizontal = 0.dp, vertical = 8.dp),
            color = Color(0xFFEEEEEE)
        )
        // The fixed 150dp height bounds the body input so the lazy list below still gets room in
        // the column.
        Box(
            modifier = Modifier.height(150.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // Body text is read from viewModel.postContent and written through PostAddSetContent;
            // isLimit is false here, unlike the 50-character title.
            InputField(
                text = viewModel.postContent.value,
                label = "添加正文",
                isLimit = false,
                limitNumber = 50,
                onValueChange = PostAddSetContent(viewModel)
            )
        }
        // fillMaxHeight lets this list take the column's remaining height, so the item rows and
        // notes scroll within it.
        LazyColumn(Modifier.fillMaxWidth().fillMaxHeight()) {
            item {
                // Invoked on this item's LazyItemScope with the channel, page id, coin state,
                // context, sheet state and the coroutine scope.
                PostAddItemContent(openImg,scope,keyboardController,sheetState,postChannel,pageId,context,qCoin).invoke(this)
            }
            item {
                // Static rules text, always the last item.
                PostAddListQuestion()
            }
        }
    }
}

/**
 * 提问须知 under the channel and coin rows, as ReplyTips is under the reply input.
 */
@Composable
internal fun PostAddListQuestion() {
    Column(Modifier.fillMaxWidth().padding(vertical = 15.dp)) {
        Text(text = "提问须知", style = TextStyle(fontSize = 16.sp, color = Color(0xFF333333), fontWeight = FontWeight.Bold))
        Spacer(Modifier.height(10.dp))
        // Each rule string becomes its own Text with 3dp vertical padding, in list order.
        listOf(
            "1. 发布问题需消耗积分，采纳回答后积分归回答者所有。",
            "2. 其他用户围观回答需消耗积分。",
            "3. 禁止发布广告及违规内容。"
        ).forEach {
            Text(text = it, style = TextStyle(fontSize = 13.sp, color = Color(0xFF999999)), modifier = Modifier.padding(vertical = 3.dp))
        }
    }
}
