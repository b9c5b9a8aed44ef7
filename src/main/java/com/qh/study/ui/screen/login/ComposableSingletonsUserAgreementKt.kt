package com.qh.study.ui.screen.login

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable

// Shared composable lambdas used by the user agreement screen.
internal object ComposableSingletonsUserAgreementKt {
    @JvmField
    val title: @Composable () -> Unit = UserAgreementTitle

    @JvmField
    val backIcon: @Composable () -> Unit = UserAgreementBackIcon

    /**
     * Unlike title and backIcon, this lambda takes PaddingValues, so it only fits a slot that
     * supplies them.
     */
    @JvmField
    val content: @Composable (PaddingValues) -> Unit = UserAgreementContent
}
