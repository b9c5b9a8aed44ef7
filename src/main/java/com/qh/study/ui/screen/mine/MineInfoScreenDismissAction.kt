/*
 * Works as a no-argument callback that first clears the permission dialog flag, then launches, in
 * the given scope, the block that mineInfoHideSheetBlock builds from the sheet state.
 */
package com.qh.study.ui.screen.mine

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * 关闭权限弹窗，并在协程中处理底部弹出层。
 */
class MineInfoScreenDismissAction(
    private val permDialog: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val state: ModalBottomSheetState,
) : () -> Unit {

    override fun invoke() {
        hideSheet()
    }

    private fun hideSheet() {
        // Cleared synchronously, before the launched coroutine gets to run.
        permDialog.value = false
        scope.launch(block = mineInfoHideSheetBlock(state))
    }
}
