package com.qh.study.ui.screen.login

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable

// Shared composable lambdas used by the user agreement screen.
internal object ComposableSingletonsUserAgreementKt {
    @JvmField
    val lambda_1: @Composable () -> Unit = ComposableSingletonsUserAgreementKt1

    @JvmField
    val lambda_2: @Composable () -> Unit = ComposableSingletonsUserAgreementKt2

    /**
     * Unlike lambda_1 and lambda_2, this lambda takes PaddingValues, so it only fits a slot that
     * supplies them.
     */
    @JvmField
    val lambda_3: @Composable (PaddingValues) -> Unit = ComposableSingletonsUserAgreementKt3
}
