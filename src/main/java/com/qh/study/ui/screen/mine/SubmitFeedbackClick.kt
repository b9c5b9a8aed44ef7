/*
 * Submit action that rejects empty content or contact with a toast, and otherwise passes the
 * selected type, both texts and a ShowDialogOnResult callback to the view model.
 */
package com.qh.study.ui.screen.mine

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

import com.qh.study.ui.main.MainViewModel

// 动作: 提交反馈
// 入参: contentState 反馈内容状态, viewModel 主界面ViewModel, contactState 联系方式状态, selectedOption 已选的反馈类型, dlgState 结果对话框可见状态
internal class SubmitFeedbackClick(
    private val contentState: MutableState<TextFieldValue>,
    private val viewModel: MainViewModel,
    private val contactState: MutableState<TextFieldValue>,
    private val selectedOption: String,
    private val dlgState: MutableState<Boolean>,
) : () -> Unit {
    override operator fun invoke() {
        // Only a length of zero is rejected, so whitespace passes; content is checked first, so
        // with both fields empty only its toast shows.
        if (contentState.value.text.length == 0) {
            viewModel.setToast("具体内容不能为空")
            return
        }
        if (contactState.value.text.length == 0) {
            viewModel.setToast("联系方式不能为空")
            return
        }
        // The dialog opens only if the view model invokes the passed callback.
        viewModel.submitFeedback(
            selectedOption,
            contentState.value.text,
            contactState.value.text,
            ShowDialogOnResult(dlgState),
        )
    }
}
