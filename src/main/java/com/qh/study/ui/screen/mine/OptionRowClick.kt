/*
 * Row click action that passes its stored option text to onOptionSelected.
 */
package com.qh.study.ui.screen.mine

// 动作: 选择反馈类型
internal class OptionRowClick(
    private val onOptionSelected: (String) -> Unit,
    private val text: String,
) : () -> Unit {
    override operator fun invoke() {
        onOptionSelected(text)
    }
}
