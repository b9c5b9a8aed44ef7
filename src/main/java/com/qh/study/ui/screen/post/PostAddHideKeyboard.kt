package com.qh.study.ui.screen.post

import androidx.compose.ui.platform.SoftwareKeyboardController

class PostAddHideKeyboard(
    private val keyboardController: SoftwareKeyboardController?
) : Function1<String, Unit> {
    /**
     * The text is ignored; this only hides the keyboard, and does nothing without a controller.
     */
    override fun invoke(inputField: String) {
        keyboardController?.hide()
    }
}
