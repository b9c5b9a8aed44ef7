/*
 * Turns opening a Material modal bottom sheet into a plain () -> Unit callback that can be passed
 * as an onClick handler.
 */
package com.qh.study.ui.screen.order

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// 展开底部弹窗
@OptIn(ExperimentalMaterialApi::class)
class ShowBottomSheetAction(
        private val scope: CoroutineScope,
        private val state: ModalBottomSheetState
) : () -> Unit {
    override fun invoke() {
        // show suspends while the sheet animates, so it runs in a launched coroutine and invoke
        // returns at once.
        scope.launch {
            state.show()
        }
    }

}
