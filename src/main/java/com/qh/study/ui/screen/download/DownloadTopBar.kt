/*
 * Draws a flat white top bar with a back icon and a menu icon. The back icon runs the caller's
 * pressOnBack callback. The menu icon opens the modal bottom sheet. The caller passes in both the
 * sheet state and the coroutine scope, so it decides which sheet opens and where the show call
 * runs.
 */
package com.qh.study.ui.screen.download

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Menu
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.qh.study.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class DownloadTopBar(
    private val pressOnBack: () -> Unit,
    private val scope: CoroutineScope,
    private val state: ModalBottomSheetState
) {
    @Composable
    operator fun invoke() {
        // Status bar padding comes before the height, so 40 dp is the bar's own height below the
        // status bar inset, not the total height.
        TopAppBar(
            modifier = Modifier
                .statusBarsPadding()
                .height(40.dp),
            title = {},
            backgroundColor = Color.White,
            elevation = 0.dp,
            navigationIcon = {
                IconButton(onClick = { pressOnBack() }) { // 返回按钮点击事件
                    // 返回按钮
                    Icon(
                        painter = painterResource(id = R.mipmap.back),
                        contentDescription = "button_back",
                        tint = Color.Unspecified
                    )
                }
            },
            actions = {
                IconButton(onClick = {
                    // 用scope在协程中调用suspend函数
                    scope.launch {
                        // 改变状态为Expanded
                        state.show()
                    }
                }) {
                    // The menu click only launches show() and returns at once; the sheet finishes
                    // expanding later, inside the given scope.
                    Icon(Icons.Filled.Menu, "menu_action")
                }
            },
        )
    }
}
