package com.qh.study.ui.screen.post

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.platform.SoftwareKeyboardController

class PostAddHideKeyboard(
    private val keyboardController: SoftwareKeyboardController?
) : (KeyboardActionScope) -> Unit {
    /**
     * The keyboard action (Done) only hides the keyboard, and does nothing without a controller.
     */
    override fun invoke(keyboardActionScope: KeyboardActionScope) {
        keyboardController?.hide()
    }
}
